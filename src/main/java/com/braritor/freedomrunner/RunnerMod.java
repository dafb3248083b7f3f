/*
 * Entry point that registers the commands and then three server event handlers that read
 * RunnerLogic's static state. Hunters who die lose their compasses and get one back on respawn.
 * The end-of-tick handler advances the countdown and then checks whether the fugitive carries the
 * target item, and if so ends the game as a fugitive win.
 */
package com.braritor.freedomrunner;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RunnerMod implements ModInitializer {
    public static final String MOD_ID = "hunters_vs_fugitive";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("!!! HUNTERS VS FUGITIVE MOD INITIALIZING !!!");

        // A registration failure is logged, and the event handlers are still registered.
        try {
            RunnerCommands.init();
            LOGGER.info("Commands registered successfully!");
        } catch (Throwable e) {
            LOGGER.error("CRITICAL: Command registration failed!", e);
        }

        // Охотники теряют компасы при смерти
        ServerPlayerEvents.ALLOW_DEATH.register((player, damageSource, damageAmount) -> {
            // Only hunters in an active game are affected; every slot holding a compass is emptied
            // before the death goes ahead, so the compass is not dropped with the other items.
            if (RunnerLogic.isGameActive && RunnerLogic.fugitiveUuid != null && !player.method_5667().equals(RunnerLogic.fugitiveUuid)) {
                for (int i = 0; i < player.method_31548().method_5439(); i++) {
                    if (player.method_31548().method_5438(i).method_31574(class_1802.field_8251)) {
                        player.method_31548().method_5447(i, class_1799.field_8037);
                    }
                }
            }
            return true; // Возвращаем true, чтобы смерть игрока проходила как обычно
        });

        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            if (RunnerLogic.isGameActive) {
                // giveHunterCompass skips the fugitive and adds a compass only if the player has
                // none.
                RunnerLogic.giveHunterCompass(newPlayer);
            }
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (RunnerLogic.isGameActive) {
                try {
                    // tick may end the game first; targetItem is then null, so the item check
                    // below is skipped on that tick.
                    RunnerLogic.tick(server);
                    class_3222 fugitive = RunnerLogic.getFugitive(server);
                    if (fugitive != null && RunnerLogic.targetItem != null && fugitive.method_5805()) {
                        for (int i = 0; i < fugitive.method_31548().method_5439(); i++) {
                            class_1799 stack = fugitive.method_31548().method_5438(i);
                            // Any slot counts, and one match ends the game; the guard in winGame
                            // stops repeats.
                            if (!stack.method_7960() && stack.method_7909().equals(RunnerLogic.targetItem)) {
                                RunnerLogic.winGame(server, "text.hunters_vs_fugitive.fugitive_won", true);
                                break;
                            }
                        }
                    }
                } catch (Throwable e) { LOGGER.error("Game tick failed", e); }
            }
        });
    }
}
