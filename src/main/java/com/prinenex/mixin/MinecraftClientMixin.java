/*
 * Hooks two class_310 methods at their start. On method_1574 it passes a time value from
 * field_1687 to TPSTracker. On method_1508, if overrideMeleeHit is set and ClassChecker sees a
 * weapon, it drains one field_1690 binding before the rest of the method runs: field_1886 for
 * non-archer weapons, field_1904 for archer ones.
 */
package com.prinenex.mixin;

import com.prinenex.PrineNex;
import com.prinenex.util.ClassChecker;
import com.prinenex.util.TPSTracker;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public class MinecraftClientMixin {
    
    // Track TPS by sampling server world time every client tick
    @Inject(method = "method_1574", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        class_310 client = (class_310) (Object) this;
        // With either field null no sample is recorded, so TPSTracker keeps its last value.
        if (client.field_1687 != null && client.field_1724 != null) {
            TPSTracker.onTick(client.field_1687.method_75260());
        }
    }
    
    // Clear held keys at the very beginning of input handling
    @Inject(method = "method_1508", at = @At("HEAD"))
    private void onHandleInputEvents(CallbackInfo ci) {
        if (!PrineNex.configData.overrideMeleeHit) return;
        
        class_310 client = (class_310) (Object) this;
        
        boolean isWeapon = ClassChecker.isWeapon(client);
        if (!isWeapon) return;
        
        boolean isArcher = ClassChecker.isArcher(client);
        
        // Aggressively consume the key state before processing
        if (!isArcher) {
            // The loop body is empty and ends only once method_1436 returns false.
            while (client.field_1690.field_1886.method_1436()) { }
        }
        if (isArcher) {
            while (client.field_1690.field_1904.method_1436()) { }
        }
    }
}
