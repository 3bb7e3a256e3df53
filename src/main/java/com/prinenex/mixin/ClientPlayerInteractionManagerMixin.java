package com.prinenex.mixin;

import com.prinenex.PrineNex;
import com.prinenex.util.ClassChecker;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Both injections obey overrideMeleeHit. Weapons of any other class lose their entity attacks, and
 * archer weapons lose right-click item use.
 */
@Mixin(class_636.class)
public class ClientPlayerInteractionManagerMixin {
    
    // Override melee attacks with weapons that are NOT archer weapons
    @Inject(method = "method_2918", at = @At("HEAD"), cancellable = true)
    private void onAttackEntity(class_1657 player, class_1297 target, CallbackInfo ci) {
        // Only override if config is enabled
        if (!PrineNex.configData.overrideMeleeHit) {
            return;
        }
        
        class_310 client = class_310.method_1551();
        // Each ClassChecker call builds the held item's tooltip again, so this costs two tooltip
        // builds per call.
        boolean isWeapon = ClassChecker.isWeapon(client);
        boolean isArcher = ClassChecker.isArcher(client);
        
        // If holding a weapon but NOT an archer weapon, cancel the attack
        if (isWeapon && !isArcher) {
            // Cancelling at HEAD skips the whole body of method_2918.
            ci.cancel();
        }
    }
    
    // Override right-click when holding ARCHER weapons
    @Inject(method = "method_2919", at = @At("HEAD"), cancellable = true)
    private void onInteractItem(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        // Only override if config is enabled
        if (!PrineNex.configData.overrideMeleeHit) {
            return;
        }
        
        class_310 client = class_310.method_1551();
        boolean isWeapon = ClassChecker.isWeapon(client);
        boolean isArcher = ClassChecker.isArcher(client);
        
        // If holding an ARCHER weapon, short-circuit the right-click with a pass result
        if (isWeapon && isArcher) {
            // Setting a return value at HEAD also cancels the method, so callers get field_5811 in
            // place of the normal result.
            cir.setReturnValue(class_1269.field_5811);
        }
    }
}
