// Stand-in for the game's EntityAttributes, written only to build and run the mod here.
package net.minecraft;

public class class_5134 {
    public static final String field_23724 = "armor";
}
