// Stand-in for the game's EntityAttributeInstance, written only to build and run the mod here.
package net.minecraft;

public class class_1324 {
    public double baseValue;

    public void method_6192(double baseValue) {
        this.baseValue = baseValue;
    }
}
