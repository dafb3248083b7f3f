/*
 * Maps a target item to bonus search minutes by testing substrings of its item path in a fixed
 * order, so the first group that matches decides the result and later groups are never reached.
 */
package com.braritor.freedomrunner;

import net.minecraft.class_1792;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

public class BiomeFinder {

    public static int getBonusMinutes(class_3218 world, class_1792 targetItem, class_2338 startPos) {
        String itemName = class_7923.field_41178.method_10221(targetItem).method_12832();
        
        // Checks run top to bottom: "sandstone" contains "sand" and returns 10 here, while
        // "dark_oak_log" falls through to the next group, which also gives 10.
        if (itemName.contains("cactus") || itemName.contains("lily") || itemName.contains("bamboo") || itemName.contains("mushroom") || itemName.contains("dead_bush") || itemName.contains("terracotta") || itemName.contains("sand")) {
            return 10;
        }
        if (itemName.contains("jungle") || itemName.contains("mangrove") || itemName.contains("acacia") || itemName.contains("dark_oak")) {
            return 10; // Джунгли
        }
        if (itemName.contains("snow") || itemName.contains("ice") || itemName.contains("packed_ice") || itemName.contains("blue_ice")) {
            return 5; // Ледяной предмет
        }
        if (itemName.contains("fern") || itemName.contains("spruce")) {
            return 5; // Тайга/Горы
        }
        
        return 0; // Обычный предмет без бонуса
    }
}
