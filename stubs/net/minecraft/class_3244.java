// Stand-in for the game's ServerPlayNetworkHandler, written only to build and run the mod here.
package net.minecraft;

public class class_3244 {
    private final class_3222 player;

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public void method_14364(Object packet) {
        if (packet instanceof class_5905 times) player.show("title times: " + times.fadeIn() + " " + times.stay() + " " + times.fadeOut());
        else if (packet instanceof class_5903 subtitle) player.show("subtitle: " + subtitle.text().getString());
        else if (packet instanceof class_5904 title) player.show("title: " + title.text().getString());
    }
}
