// Stand-in for the game's ServerCommandSource, written only to build and run the mod here.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int permissionLevel;
    private final boolean silent;

    public class_2168(MinecraftServer server, class_3222 player, int permissionLevel, boolean silent) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.silent = silent;
    }

    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    public class_3222 method_44023() {
        return player;
    }

    /**
     * Unlike the game's source, this skips the output's feedback check and prints console messages
     * to standard output.
     */
    public void method_45068(class_2561 message) {
        if (silent) return;
        if (player != null) player.method_64398(message);
        else System.out.println("console: " + message.getString());
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_2168 method_9217() {
        return new class_2168(server, player, permissionLevel, true);
    }
}
