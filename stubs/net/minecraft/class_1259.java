// Stand-in for the game's BossBar, written only to build and run the mod here.
package net.minecraft;

public class class_1259 {
    public enum class_1260 {
        field_5784("red"), field_5785("green"), field_5786("white");

        private final String label;

        class_1260(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /** NOTCHED_10. */
    public enum class_1261 { field_5791 }

    public class_2561 name;
    public class_1260 color;
    public float percent = 1;

    public class_1259(class_2561 name, class_1260 color, class_1261 style) {
        this.name = name;
        this.color = color;
    }

    public void method_5408(float percent) {
        this.percent = percent;
    }

    public void method_5413(class_2561 name) {
        this.name = name;
        changed();
    }

    public void method_5416(class_1260 color) {
        this.color = color;
        changed();
    }

    /** Called when the name or the colour changes. */
    protected void changed() {
    }

    @Override
    public String toString() {
        return name.getString() + " (" + color + ", " + Math.round(percent * 100) + "%)";
    }
}
