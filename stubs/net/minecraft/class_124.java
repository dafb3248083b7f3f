// Stand-in for the game's Formatting, written only to build and run the mod here.
package net.minecraft;

/** YELLOW, ITALIC, GREEN, RED, DARK_PURPLE, GOLD, BOLD, WHITE, AQUA. */
public enum class_124 {
    field_1054, field_1056, field_1060, field_1061, field_1064, field_1065, field_1067, field_1068, field_1075
}
