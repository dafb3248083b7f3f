// Stand-in for the game's server console, written only to run the mod here: players are named as arguments.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class Main {
    public static void main(String[] args) throws IOException {
        MinecraftServer server = new MinecraftServer(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            String[] words = line.split(" +");
            try {
                if (line.startsWith("/")) {
                    server.method_3734().method_44252(server.method_3739(), line);
                } else if (words[0].equals("tick")) {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) server.tick();
                } else if (words.length > 1 && words[1].startsWith("/") && server.player(words[0]) != null) {
                    server.method_3734().method_44252(server.player(words[0]).commandSource(), line.substring(words[0].length()).trim());
                } else {
                    run(server, words, server.player(words[1]));
                }
            } catch (RuntimeException e) {
                System.out.println("can't: " + line + " (" + e + ")");
            }
        }
    }

    private static void run(MinecraftServer server, String[] words, class_3222 player) {
        if (player == null) throw new IllegalArgumentException("no player " + words[1] + " online");
        switch (words[0]) {
            // This always sets level 4, unlike the game's op command, which grants the server's
            // configured op permission level (4 by default).
            case "op" -> player.permissionLevel = 4;
            case "give" -> {
                class_1792 item = class_7923.field_41178.get(words[2]);
                if (item == null) throw new IllegalArgumentException("no item " + words[2]);
                player.method_31548().method_7394(new class_1799(item));
            }
            case "tp" -> player.pos = new class_2338(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
            case "inv" -> System.out.println(words[1] + " inventory: " + player.method_31548());
            case "kill" -> player.kill();
            case "respawn" -> player.respawn();
            case "leave" -> server.leave(player);
            default -> throw new IllegalArgumentException("unknown command " + words[0]);
        }
    }
}
