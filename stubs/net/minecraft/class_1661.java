// Stand-in for the game's PlayerInventory, written only to build and run the mod here: 36 slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_1661 {
    private final class_1799[] slots = new class_1799[36];

    public class_1661() {
        Arrays.fill(slots, class_1799.field_8037);
    }

    public int method_5439() {
        return slots.length;
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        slots[slot] = stack;
    }

    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].method_7960()) {
                slots[i] = stack;
                return true;
            }
        }
        return false;
    }

    /** The paths of the items held, slot by slot. */
    @Override
    public String toString() {
        List<String> held = new ArrayList<>();
        for (class_1799 stack : slots) if (!stack.method_7960()) held.add(stack.method_7909().path);
        return held.toString();
    }
}
