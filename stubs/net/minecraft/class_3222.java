// Stand-in for the game's ServerPlayerEntity, written only to build and run the mod here: what the player sees is printed.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.server.MinecraftServer;

public class class_3222 {
    private final MinecraftServer server;
    private final String name;
    private final UUID uuid;
    private final class_1661 inventory = new class_1661();
    public class_3244 field_13987 = new class_3244(this);
    public int permissionLevel;
    public class_2338 pos = new class_2338(0, 64, 0);
    public class_1934 gameMode = class_1934.field_9215;
    public boolean alive = true, removed;
    public int experienceLevel, experiencePoints;
    public final class_1324 armor = new class_1324();
    public final List<class_1259> bossBars = new ArrayList<>();
    public class_2561 actionBar;
    /** Every line this player was shown, as printed. */
    public final List<String> seen = new ArrayList<>();

    public class_3222(MinecraftServer server, String name) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public void show(String line) {
        seen.add(line);
        System.out.println(name + " " + line);
    }

    public class_2168 commandSource() {
        return new class_2168(server, this, permissionLevel, false);
    }

    public String method_5820() {
        return name;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public UUID method_5667() {
        return uuid;
    }

    public MinecraftServer method_5682() {
        return server;
    }

    public void method_64398(class_2561 message) {
        show("chat: " + message.getString());
    }

    public void method_7353(class_2561 message, boolean overlay) {
        if (!overlay) {
            method_64398(message);
            return;
        }
        actionBar = message;
        show("action bar: " + message.getString());
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public boolean method_31481() {
        return removed;
    }

    public boolean method_5805() {
        return alive;
    }

    public class_2338 method_24515() {
        return pos;
    }

    public void method_7336(class_1934 gameMode) {
        this.gameMode = gameMode;
        show("game mode: " + gameMode);
    }

    public void method_14252(int level) {
        experienceLevel = level;
    }

    public void method_14228(int points) {
        experiencePoints = points;
    }

    /**
     * Only the armor attribute has an instance in this stub, and any other name gives null,
     * whereas a real player has instances for all of its standard attributes, such as max health.
     */
    public class_1324 method_5996(String attribute) {
        return attribute.equals(class_5134.field_23724) ? armor : null;
    }

    /** Dies unless a listener refuses; the inventory stays as it is. */
    public void kill() {
        // Listeners get a null damage source here, which the game never passes to an allow-death
        // check.
        for (ServerPlayerEvents.AllowDeath listener : ServerPlayerEvents.ALLOW_DEATH.listeners) {
            if (!listener.allowDeath(this, null, Float.MAX_VALUE)) return;
        }
        alive = false;
        show("died");
    }

    public void respawn() {
        alive = true;
        show("respawned");
        // The game passes a newly made player as the second argument, while here the old and new
        // player are the same object.
        for (ServerPlayerEvents.AfterRespawn listener : ServerPlayerEvents.AFTER_RESPAWN.listeners) listener.afterRespawn(this, this, false);
    }
}
