// Stand-in for the game's Items, written only to build and run the mod here.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8477 = class_7923.field_41178.get("diamond");
    public static final class_1792 field_8251 = class_7923.field_41178.get("compass");
}
