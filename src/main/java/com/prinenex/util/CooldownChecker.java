/*
 * Reports whether the item from field_1724.method_6047() is cooling down, via
 * method_7357().method_7904. It returns false when field_1724 is null or method_7960 is true.
 */
package com.prinenex.util;

import net.minecraft.class_1799;
import net.minecraft.class_310;

public class CooldownChecker {
    public static boolean isOnCooldown(class_310 client) {
        if (client.field_1724 == null) return false;
        
        class_1799 heldItem = client.field_1724.method_6047();
        if (heldItem.method_7960()) return false;
        
        return client.field_1724.method_7357().method_7904(heldItem);
    }
}
