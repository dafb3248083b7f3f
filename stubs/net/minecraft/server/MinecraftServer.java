// Stand-in for the game's server with Fabric Loader, written only to build and run the mod here.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_7923;

public class MinecraftServer {
    private static boolean modsLoaded;

    private final class_3324 playerManager = new class_3324();
    private final class_3218 overworld = new class_3218();
    private final class_2170 commandManager;

    /** The first server made in a JVM loads the mods, as Fabric Loader does before the game starts. */
    public MinecraftServer(String... playerNames) {
        if (!modsLoaded) {
            modsLoaded = true;
            loadMods();
        }
        commandManager = new class_2170();
        for (String name : playerNames) playerManager.method_14571().add(new class_3222(this, name));
    }

    /** Reads every fabric.mod.json on the class path: its mod's English texts, then its main entrypoints. */
    private static void loadMods() {
        ClassLoader loader = MinecraftServer.class.getClassLoader();
        try {
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                JsonObject mod = read(url).getAsJsonObject();
                URL lang = loader.getResource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
                if (lang != null) {
                    read(lang).getAsJsonObject().entrySet().forEach(e -> class_2561.LANG.put(e.getKey(), e.getValue().getAsString()));
                }
                for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                    Class<?> type = Class.forName(entrypoint.getAsString(), true, loader);
                    ((ModInitializer) type.getDeclaredConstructor().newInstance()).onInitialize();
                }
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Loading the mods failed", e);
        }
    }

    private static JsonElement read(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_2168 method_3739() {
        return new class_2168(this, null, 4, false);
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public Object method_30611() {
        return class_7923.field_41178;
    }

    public void execute(Runnable task) {
        // Runs the task at once on the calling thread, while the game queues it for the server
        // thread when called from any other thread.
        task.run();
    }

    public void tick() {
        // Only end-of-tick listeners run, while the game also fires start-of-tick events and ticks
        // its worlds.
        for (ServerTickEvents.EndTick listener : ServerTickEvents.END_SERVER_TICK.listeners) listener.onEndTick(this);
    }

    /** The online player of that name, or null. */
    public class_3222 player(String name) {
        for (class_3222 player : playerManager.method_14571()) if (player.method_5820().equals(name)) return player;
        return null;
    }

    public void leave(class_3222 player) {
        playerManager.method_14571().remove(player);
        player.removed = true;
        System.out.println(player.method_5820() + " left the game");
    }
}
