// Stand-in for the game's ServerWorld (the overworld), written only to build and run the mod here.
package net.minecraft;

public class class_3218 {
    /** The spawn point; setworldspawn is printed, not carried out, so it stays here. */
    public class_2338 method_43126() {
        return new class_2338(0, 64, 0);
    }
}
