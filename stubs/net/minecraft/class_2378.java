// Stand-in for the game's item Registry, written only to build and run the mod here.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378 implements Iterable<class_1792> {
    private final Map<String, class_1792> items = new LinkedHashMap<>();

    public class_2378(String... paths) {
        for (String path : paths) items.put(path, new class_1792(path));
    }

    @Override
    public Iterator<class_1792> iterator() {
        return items.values().iterator();
    }

    public class_2960 method_10221(class_1792 item) {
        return new class_2960(item.path);
    }

    /** The item at that path, or null. */
    public class_1792 get(String path) {
        return items.get(path);
    }
}
