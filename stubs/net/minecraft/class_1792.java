// Stand-in for the game's Item, written only to build and run the mod here.
package net.minecraft;

public class class_1792 {
    /** The registry path, such as "cactus". */
    public final String path;

    public class_1792(String path) {
        this.path = path;
    }

    public String method_7876() {
        return "item.minecraft." + path;
    }
}
