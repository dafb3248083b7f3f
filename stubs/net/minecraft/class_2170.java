// Stand-in for the game's CommandManager, written only to build and run the mod here: the game's own commands are printed, not carried out.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
    private static final Set<String> GAME_COMMANDS = Set.of("playsound", "team", "title", "setworldspawn");

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    /** The game's own commands run so far. */
    public final List<String> ran = new ArrayList<>();

    public class_2170() {
        // Listeners get null for registry access and environment, where Fabric passes real
        // objects.
        for (CommandRegistrationCallback listener : CommandRegistrationCallback.EVENT.listeners) listener.register(dispatcher, null, null);
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return new LiteralArgumentBuilder<>(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    public void method_44252(class_2168 source, String command) {
        if (command.startsWith("/")) command = command.substring(1);
        // The first word alone decides: these four commands are only logged and never reach the
        // dispatcher, whereas the game executes them.
        if (GAME_COMMANDS.contains(command.split(" ")[0])) {
            ran.add(command);
            System.out.println("server ran: /" + command);
            return;
        }
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_45068(class_2561.method_43470(e.getMessage()));
        }
    }
}
