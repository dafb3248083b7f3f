/*
 * Registers the /runner command tree when the command callback fires, puts every subcommand behind
 * one permission predicate and forwards each one to RunnerLogic. start, stop and random catch
 * failures from the game logic so they do not escape the command. set stores the chosen player's
 * UUID in shared static state that startGame later requires.
 */
package com.braritor.freedomrunner;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.lang.reflect.Method;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class RunnerCommands {
    public static void init() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            
            // Передаем Predicate для проверки прав
            LiteralArgumentBuilder<class_2168> cmd = class_2170.method_9247("runner")
                    .requires(source -> {
                        // Безопасный вызов hasPermission
                        for (String methodName : new String[] {"hasPermission", "method_9259"}) {
                            // Tries each name in turn and returns the result of the first one that
                            // resolves and can be invoked, asking for level 2; a lookup or invoke
                            // that throws moves on to the next name.
                            try {
                                Method m = source.getClass().getMethod(methodName, int.class);
                                return (Boolean) m.invoke(source, 2);
                            } catch (Throwable t) {}
                        }
                        return source.method_44023() == null; // Если метода нет - доступ только не для игроков (консоль)
                    })
                    .then(class_2170.method_9247("help").executes(context -> {
                        class_2168 s = context.getSource();
                        s.method_45068(class_2561.method_43471("text.hunters_vs_fugitive.help.title").method_27695(class_124.field_1065, class_124.field_1067));
                        s.method_45068(class_2561.method_43471("text.hunters_vs_fugitive.help.start").method_27692(class_124.field_1060));
                        s.method_45068(class_2561.method_43471("text.hunters_vs_fugitive.help.set").method_27692(class_124.field_1060));
                        s.method_45068(class_2561.method_43471("text.hunters_vs_fugitive.help.stop").method_27692(class_124.field_1054));
                        s.method_45068(class_2561.method_43471("text.hunters_vs_fugitive.help.random").method_27692(class_124.field_1075));
                        s.method_45068(class_2561.method_43471("text.hunters_vs_fugitive.help.reset").method_27692(class_124.field_1061));
                        return 1;
                    }))
                    .then(class_2170.method_9247("start").executes(context -> {
                        // A failed start is shown to the source in red and returns 0.
                        try { RunnerLogic.startGame(context.getSource().method_9211(), context.getSource().method_44023()); }
                        catch (Throwable e) { context.getSource().method_45068(class_2561.method_43470(e.toString()).method_27692(class_124.field_1061)); return 0; }
                        // startGame reports a missing fugitive only to a non-null starter, so a
                        // console start with no fugitive still returns 1 and shows nothing.
                        return 1;
                    }))
                    .then(class_2170.method_9247("stop").executes(context -> { 
                        // Failures are swallowed and 1 is returned either way; stopping only
                        // clears the active flag, so the boss bar, target and time remain for a
                        // later start.
                        try { RunnerLogic.pauseGame(context.getSource().method_9211()); } catch (Throwable e) {}
                        return 1; 
                    }))
                    .then(class_2170.method_9247("reset").executes(context -> { RunnerLogic.resetGame(); return 1; }))
                    .then(class_2170.method_9247("random").executes(context -> {
                        // Rolls a new item and time and shows the boss bar without activating the
                        // game; because it clears the active flag, it also halts a running game.
                        try { RunnerLogic.showRandom(context.getSource().method_9211()); } catch (Throwable e) {}
                        return 1;
                    }))
                    .then(class_2170.method_9247("set").then(class_2170.method_9244("fugitive", class_2186.method_9305()).executes(context -> {
                        try {
                            // Resolving the argument throws when no single matching player is
                            // found; the catch turns that into a red message and a return value of
                            // 0.
                            class_3222 player = class_2186.method_9315(context, "fugitive");
                            // Only the UUID is kept, so a fugitive who logs out and back in is
                            // still matched by getFugitive.
                            RunnerLogic.fugitiveUuid = player.method_5667();
                            // method_5477() возвращает Text, не String
                            String name = player.method_5477().getString();
                            context.getSource().method_45068(class_2561.method_43469("text.hunters_vs_fugitive.fugitive_is", name).method_27695(class_124.field_1075, class_124.field_1067));
                        } catch (Exception e) {
                            context.getSource().method_45068(class_2561.method_43470(e.getMessage()).method_27692(class_124.field_1061));
                            return 0;
                        }
                        return 1;
                    })));

            dispatcher.register(cmd);
        });
    }
}
