// Stand-in for the game's ServerBossBar, written only to build and run the mod here: its players see each change.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3213 extends class_1259 {
    private final List<class_3222> players = new ArrayList<>();

    public class_3213(class_2561 name, class_1260 color, class_1261 style) {
        super(name, color, style);
    }

    public void method_14088(class_3222 player) {
        players.add(player);
        player.bossBars.add(this);
        player.show("bar: " + this);
    }

    public void method_14094() {
        for (class_3222 player : players) {
            player.bossBars.remove(this);
            player.show("bar removed");
        }
        players.clear();
    }

    @Override
    protected void changed() {
        for (class_3222 player : players) player.show("bar: " + this);
    }
}
