/*
 * Classifies the item from field_1724.method_6047() by fetching its tooltip through method_7950
 * and searching each line's text for fixed, case-sensitive substrings. Each call builds the
 * tooltip again, and both methods return false when field_1724 is null.
 */
package com.prinenex.util;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public class ClassChecker {
    public static boolean isArcher(class_310 client) {
        if (client.field_1724 == null) return false;
        
        class_1799 heldItem = client.field_1724.method_6047();
        List<class_2561> tooltip = heldItem.method_7950(
            class_1792.class_9635.field_51353, 
            client.field_1724, 
            class_1836.field_41070
        );
        
        for (class_2561 line : tooltip) {
            // A substring match on one line is enough, so a line such as "Class Req:
            // Archer/Hunter" returns true straight away.
            if (line.getString().contains("Archer/Hunter")) {
                return true;
            }
        }
        return false;
    }
    
    public static boolean isWeapon(class_310 client) {
        if (client.field_1724 == null) return false;
        
        class_1799 heldItem = client.field_1724.method_6047();
        List<class_2561> tooltip = heldItem.method_7950(
            class_1792.class_9635.field_51353, 
            client.field_1724, 
            class_1836.field_41070
        );
        
        // Check for weapon stats like "Attack Speed" or "DPS" and a Class Req/Class Type line
        boolean hasAttackSpeed = false;
        boolean hasClassReq = false;
        
        for (class_2561 line : tooltip) {
            String lineText = line.getString();
            if (lineText.contains("Attack Speed") || lineText.contains("DPS")) {
                hasAttackSpeed = true;
            }
            if (lineText.contains("Class Req") || lineText.contains("Class Type")) {
                hasClassReq = true;
            }
        }
        
        // Both flags are needed: a tooltip with "DPS" but no Class Req or Class Type line gives
        // false. The loop never exits early, because the two markers can sit on different lines.
        return hasAttackSpeed && hasClassReq;
    }
}
