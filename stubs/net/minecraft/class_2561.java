// Stand-in for the game's Text, written only to build and run the mod here: keys resolve through the loaded mods' en_us.json.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_2561 {
    /** English texts by key, filled from each loaded mod's en_us.json. */
    public static final Map<String, String> LANG = new HashMap<>();

    private final String text;
    /** The arguments of a translatable text; null for a literal one. */
    private final Object[] args;
    public final List<class_124> formats = new ArrayList<>();
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, null);
    }

    public class_2561 method_27695(class_124... formats) {
        this.formats.addAll(List.of(formats));
        return this;
    }

    public class_2561 method_27692(class_124 format) {
        formats.add(format);
        return this;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public String getString() {
        StringBuilder result = new StringBuilder(args == null ? text : String.format(LANG.getOrDefault(text, text), args));
        for (class_2561 sibling : siblings) result.append(sibling.getString());
        return result.toString();
    }
}
