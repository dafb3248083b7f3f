/*
 * Wraps the player and server calls that the game logic uses, with reflective lookups and
 * fallbacks so that a missing method or packet leads to a command or a null result instead of an
 * exception. Title sending tries three packets first. On any throwable it falls back to a title
 * command built with getServer and serializeToJson. serializeToJson tries two reflective
 * serializer signatures before it builds the JSON by hand.
 */
package com.braritor.freedomrunner;

import java.lang.reflect.Method;

import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class Compatibility {
    /**
     * Returns the result of the first public no-argument method whose return type is
     * MinecraftServer; any failure while scanning or invoking gives null.
     */
    public static MinecraftServer getServer(class_3222 player) {
        try {
            for (Method m : player.getClass().getMethods()) {
                if (m.getReturnType() == MinecraftServer.class && m.getParameterCount() == 0) {
                    return (MinecraftServer) m.invoke(player);
                }
            }
        } catch (Throwable t) {}
        return null;
    }

    public static String getPlayerName(class_3222 player) {
        return player.method_5820();
    }

    public static void sendActionBar(class_3222 player, class_2561 message) {
        player.method_7353(message, true);
    }

    public static void sendNativeTitle(class_3222 player, class_2561 title, class_2561 subtitle, int fadeIn, int stay, int fadeOut) {
        try {
            // The timing packet goes out before the subtitle and title packets; RunnerLogic passes
            // 10, 80, 20 ticks.
            player.field_13987.method_14364(new class_5905(fadeIn, stay, fadeOut));
            player.field_13987.method_14364(new class_5903(subtitle));
            player.field_13987.method_14364(new class_5904(title));
        } catch (Throwable e) {
            // Безопасный фолбэк через /title, если пакетов нет
            String name = getPlayerName(player);
            MinecraftServer server = getServer(player);
            String titleJson = serializeToJson(server, title);
            // The fallback sends only the title line; the subtitle and the timing are not carried
            // over.
            RunnerLogic.executeCommand(server, "title " + name + " title " + titleJson);
        }
    }

    private static String serializeToJson(MinecraftServer server, class_2561 component) {
        try {
            Class<?> serializerClass = Class.forName("net.minecraft.network.chat.Component$Serializer");
            try {
                // Попытка с HolderLookup.Provider
                Class<?> lookupClass = Class.forName("net.minecraft.core.HolderLookup$Provider");
                Method toJson = serializerClass.getMethod("toJson", class_2561.class, lookupClass);
                return (String) toJson.invoke(null, component, server.method_30611());
            } catch (Throwable ex) {
                // Попытка без провайдера
                Method toJson = serializerClass.getMethod("toJson", class_2561.class);
                return (String) toJson.invoke(null, component);
            }
        } catch (Throwable t) {
            // Last resort puts the plain text into JSON, escaping backslashes and quotes.
            return "{\"text\":\"" + component.getString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        }
    }

    /**
     * Exposes the item registry as an untyped Iterable, so callers cast each element back
     * themselves, as getRandomItem does.
     */
    public static Iterable<?> getItems() {
        return class_7923.field_41178;
    }

    public static String getItemPath(Object item) {
        return class_7923.field_41178.method_10221((class_1792) item).method_12832();
    }
}
