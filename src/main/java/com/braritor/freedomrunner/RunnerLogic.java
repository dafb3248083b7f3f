/*
 * Holds the state of one game in static fields shared with the command and event handlers, and
 * drives its life cycle. showRandom rolls a target item and a time limit and shows a boss bar,
 * startGame activates the game, tick counts down each server tick, and winGame, pauseGame or
 * resetGame end or suspend it. timeLeft and maxTime are counted in ticks at 20 per second, and the
 * bar's progress is their ratio. Effects on players mostly go through executeCommand, which runs
 * server commands from a source raised by reflection.
 */
package com.braritor.freedomrunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

public class RunnerLogic {
    public static boolean isGameActive = false;
    public static UUID fugitiveUuid = null;
    public static class_1792 targetItem = null;
    /**
     * timeLeft drops by one per tick from maxTime; maxTime stays fixed after a roll, so the
     * progress fraction runs from 1 down to 0.
     */
    public static int timeLeft = 0;
    public static int maxTime = 0;
    
    /**
     * Minutes added by BiomeFinder for the current target, shown as a suffix in the boss bar name
     * when positive.
     */
    private static int bonusMinutes = 0;
    private static String currentDifficulty = "";
    private static class_124 difficultyColor = class_124.field_1068;
    /**
     * The single boss bar; startGame treats a null bar as no pending target and rolls a new one.
     */
    private static class_3213 bossBar = null;
    private static final Random RANDOM = new Random();

    public static class_1792 getRandomItem() {
        List<class_1792> pool = new ArrayList<>();
        // Используем посредник Compatibility
        for (Object itemObj : Compatibility.getItems()) {
            class_1792 item = (class_1792) itemObj;
            String path = Compatibility.getItemPath(item);
            
            // Substring tests filter the pool, so "light" also drops every item whose path
            // contains it, for example light_blue_wool or lightning_rod.
            if (path.equals("air") || path.contains("barrier") || path.contains("command_block") || 
                path.contains("debug") || path.contains("spawn_egg") || path.contains("structure") || 
                path.contains("bedrock") || path.contains("end_portal") || path.contains("jigsaw") || 
                path.contains("light") || path.contains("spawner") || path.contains("reinforced_deepslate") || 
                path.contains("player_head") || path.contains("budding_amethyst") || path.contains("bundle")) {
                continue;
            }
            pool.add(item);
        }
        // Falls back to the constant field_8477 when the filter leaves nothing; otherwise each
        // remaining item is equally likely.
        return pool.isEmpty() ? class_1802.field_8477 : pool.get(RANDOM.nextInt(pool.size()));
    }

    public static void showRandom(MinecraftServer server) {
        try {
            if (bossBar != null) {
                bossBar.method_14094();
                bossBar = null;
            }
            isGameActive = false;
            targetItem = getRandomItem();
            // nextInt(56) gives 0 to 55, so the base time is 5 to 60 minutes; for example, 20
            // falls in the second tier.
            int baseMinutes = 5 + RANDOM.nextInt(56);
            
            if (baseMinutes <= 15) { currentDifficulty = "Легка"; difficultyColor = class_124.field_1060; }
            else if (baseMinutes <= 35) { currentDifficulty = "Середня"; difficultyColor = class_124.field_1054; }
            else if (baseMinutes <= 45) { currentDifficulty = "Важка"; difficultyColor = class_124.field_1061; }
            else { currentDifficulty = "ДУЖЕ ВАЖКА"; difficultyColor = class_124.field_1064; }

            // Универсальный поиск координат спавна
            class_2338 spawnPos = null;
            // Looks on the object from method_30002 for a no-argument method named method_43126
            // that returns class_2338; if none matches or the call throws, 0, 64, 0 is used.
            try {
                // Берём метод спавна без параметров, возвращающий class_2338
                Object overworld = server.method_30002();
                for (Method m : overworld.getClass().getMethods()) {
                    if (m.getReturnType() == class_2338.class && m.getParameterCount() == 0 && m.getName().equals("method_43126")) {
                        spawnPos = (class_2338) m.invoke(overworld);
                        break;
                    }
                }
            } catch (Throwable t) {
                spawnPos = new class_2338(0, 64, 0);
            }
            if (spawnPos == null) spawnPos = new class_2338(0, 64, 0);

            bonusMinutes = BiomeFinder.getBonusMinutes(server.method_30002(), targetItem, spawnPos);
            int totalMinutes = baseMinutes + bonusMinutes;
            
            // Minutes become ticks at 60 seconds and 20 ticks per second: a base of 20 plus a
            // 10-minute bonus gives 30 * 1200 = 36000 ticks.
            timeLeft = totalMinutes * 60 * 20;
            maxTime = timeLeft;
            
            // The bar is created and named with the full time, then each player online at roll
            // time is added to it.
            bossBar = new class_3213(class_2561.method_43471("text.hunters_vs_fugitive.find"), class_1259.class_1260.field_5786, class_1259.class_1261.field_5791);
            updateBossBarName(class_124.field_1068);
            
            for (class_3222 p : server.method_3760().method_14571()) bossBar.method_14088(p);
            executeCommand(server, "playsound minecraft:block.note_block.chime master @a ~ ~ ~ 100 1");
        } catch (Throwable e) {}
    }

    public static void startGame(MinecraftServer server, class_3222 starter) {
        // A fugitive must be set first; the message goes only to a player starter, so a console
        // start does nothing visible.
        if (fugitiveUuid == null) {
            if (starter != null) starter.method_64398(class_2561.method_43471("text.hunters_vs_fugitive.no_fugitive").method_27695(class_124.field_1061, class_124.field_1067));
            return;
        }
        // A target is rolled only if none is pending, so /runner random before start fixes the
        // item and time; a finished game leaves none pending.
        if (bossBar == null || targetItem == null) showRandom(server);
        isGameActive = true;
        if (bossBar != null) bossBar.method_5416(class_1259.class_1260.field_5785);
        
        sendScreenTitle(server, "text.hunters_vs_fugitive.game_started", "text.hunters_vs_fugitive.subtitle.find_item", class_124.field_1060);
        executeCommand(server, "playsound minecraft:entity.wither.spawn master @a ~ ~ ~ 100 1");

        // Teams are set up before the per-player loop, and each online player joins fugitive or
        // hunters by UUID.
        setupTeamsSafe(server);
        for (class_3222 p : server.method_3760().method_14571()) {
            applyCleanUI(server, p);
            giveHunterCompass(p);
        }
    }

    public static void giveHunterCompass(class_3222 p) {
        // Does nothing for the fugitive or when no fugitive is set; every inventory slot is
        // scanned, so one compass anywhere prevents a second.
        if (fugitiveUuid == null || p.method_5667().equals(fugitiveUuid)) return;
        boolean hasCompass = false;
        for (int i = 0; i < p.method_31548().method_5439(); i++) {
            if (p.method_31548().method_5438(i).method_31574(class_1802.field_8251)) { hasCompass = true; break; }
        }
        if (!hasCompass) p.method_31548().method_7394(new class_1799(class_1802.field_8251));
    }

    private static void sendScreenTitle(MinecraftServer server, String titleKey, String subtitleKey, class_124 color) {
        class_2561 t = class_2561.method_43471(titleKey).method_27695(color, class_124.field_1067);
        class_2561 s = class_2561.method_43471(subtitleKey).method_27695(class_124.field_1068, class_124.field_1067);
        for (class_3222 player : server.method_3760().method_14571()) {
            Compatibility.sendNativeTitle(player, t, s, 10, 80, 20);
        }
    }

    public static void tick(MinecraftServer server) {
        // Ending here when timeLeft reaches 0 makes a time-out a hunters' win; an active game with
        // a null bar also ends this way.
        if (!isGameActive || timeLeft <= 0 || bossBar == null) {
            if (isGameActive) winGame(server, "text.hunters_vs_fugitive.time_out", false);
            return;
        }
        timeLeft--;
        class_3222 fugitive = getFugitive(server);
        
        // A fugitive who is offline, removed or not alive counts as a hunters' win.
        if (fugitive == null || fugitive.method_31481() || !fugitive.method_5805()) {
            winGame(server, "text.hunters_vs_fugitive.fugitive_died", false);
            return;
        }

        bossBar.method_5408((float) timeLeft / maxTime);

        if (timeLeft % 20 == 0) {
            // Colour bands follow the remaining fraction: above 0.5 one colour, above 0.2 a
            // second, otherwise a third; exactly 0.5 falls into the middle band.
            class_124 color = ((float) timeLeft / maxTime > 0.5F) ? class_124.field_1060 : (((float) timeLeft / maxTime > 0.2F) ? class_124.field_1054 : class_124.field_1061);
            updateBossBarName(color);

            // Whole seconds left, shown as mm:ss: 36000 ticks is 1800 seconds, printed as 30:00.
            String timeStr = String.format("%02d:%02d", (timeLeft / 20) / 60, (timeLeft / 20) % 60);
            for (class_3222 p : server.method_3760().method_14571()) {
                Compatibility.sendActionBar(p, class_2561.method_43470(timeStr).method_27695(color, class_124.field_1067));
            }
            var pos = fugitive.method_24515();
            // The world spawn follows the fugitive's block position once per second, so players
            // who respawn at the world spawn appear near the fugitive.
            executeCommand(server, String.format("setworldspawn %d %d %d", pos.method_10263(), pos.method_10264(), pos.method_10260()));
        }
    }

    private static void updateBossBarName(class_124 color) {
        if (bossBar == null || targetItem == null) return;
        String timeStr = String.format("%02d:%02d", (timeLeft / 20) / 60, (timeLeft / 20) % 60);
        String bonusStr = bonusMinutes > 0 ? " +" + bonusMinutes + "хв" : "";
        
        // Строгое разделение стилей
        bossBar.method_5413(class_2561.method_43471("text.hunters_vs_fugitive.find").method_27695(color, class_124.field_1067)
            .method_10852(class_2561.method_43470(": ").method_27695(color, class_124.field_1067))
            .method_10852(class_2561.method_43470("[").method_27695(class_124.field_1068, class_124.field_1067))
            .method_10852(class_2561.method_43471(targetItem.method_7876()).method_27695(class_124.field_1068, class_124.field_1067))
            .method_10852(class_2561.method_43470("] ").method_27695(class_124.field_1068, class_124.field_1067))
            .method_10852(class_2561.method_43470(timeStr).method_27695(color, class_124.field_1067))
            .method_10852(class_2561.method_43470(bonusStr).method_27695(class_124.field_1075, class_124.field_1067, class_124.field_1056)));
    }

    public static void winGame(MinecraftServer server, String titleKey, boolean fugitiveWon) {
        // The guard lets only the first end condition act; state is cleared at once, and the
        // display work is queued with server.execute.
        if (!isGameActive) return;
        isGameActive = false;
        targetItem = null;

        // The bar is kept, filled and renamed to the result, so it stays on screen until a reroll
        // or reset removes it.
        server.execute(() -> {
            if (bossBar != null) {
                bossBar.method_5408(1.0f);
                bossBar.method_5416(fugitiveWon ? class_1259.class_1260.field_5785 : class_1259.class_1260.field_5784);
                bossBar.method_5413(class_2561.method_43471(fugitiveWon ? "text.hunters_vs_fugitive.fugitive_won" : "text.hunters_vs_fugitive.hunters_won")
                    .method_27695(fugitiveWon ? class_124.field_1060 : class_124.field_1061, class_124.field_1067));
            }

            sendScreenTitle(server, titleKey, fugitiveWon ? "text.hunters_vs_fugitive.fugitive_found" : "text.hunters_vs_fugitive.results_in_chat", fugitiveWon ? class_124.field_1060 : class_124.field_1061);
            executeCommand(server, "playsound minecraft:entity." + (fugitiveWon ? "player.levelup" : "lightning_bolt.thunder") + " master @a ~ ~ ~ 100 1");
            
            for (class_3222 p : server.method_3760().method_14571()) {
                // Only on a hunters' win is the fugitive's game mode set to field_9219.
                if (fugitiveUuid != null && !fugitiveWon && p.method_5667().equals(fugitiveUuid)) p.method_7336(class_1934.field_9219);
            }
        });
    }

    public static void executeCommand(MinecraftServer server, String cmd) {
        try {
            // Повышаем уровень разрешений через рефлексию
            Object source = server.method_3739().method_9217();
            try {
                Method m = source.getClass().getMethod("withPermission", int.class);
                source = m.invoke(source, 4);
            } catch (Throwable t) {
                // Ищем любой метод withPermission с одним параметром
                for (Method m : source.getClass().getMethods()) {
                    if (m.getName().equals("withPermission") && m.getParameterCount() == 1) {
                        try { source = m.invoke(source, 4); break; } catch (Throwable e) {}
                    }
                }
            }
            // Command failures that throw are logged with the command text and never reach the
            // caller.
            server.method_3734().method_44252((class_2168) source, cmd);
        } catch (Exception e) { RunnerMod.LOGGER.error("Command failed: " + cmd); }
    }

    public static class_3222 getFugitive(MinecraftServer server) {
        for (class_3222 p : server.method_3760().method_14571()) if (p.method_5667().equals(fugitiveUuid)) return p;
        return null;
    }

    private static void setupTeamsSafe(MinecraftServer server) {
        executeCommand(server, "team add fugitive"); executeCommand(server, "team modify fugitive color green");
        executeCommand(server, "team add hunters"); executeCommand(server, "team modify hunters color red");
        for (class_3222 p : server.method_3760().method_14571()) {
            String team = (fugitiveUuid != null && p.method_5667().equals(fugitiveUuid)) ? "fugitive" : "hunters";
            executeCommand(server, "team join " + team + " " + p.method_5820());
        }
    }

    private static void applyCleanUI(MinecraftServer server, class_3222 p) {
        try {
            p.method_14252(0); p.method_14228(0);
            var attr = p.method_5996(class_5134.field_23724);
            if (attr != null) attr.method_6192(0.0);
        } catch (Throwable e) {}
    }

    public static void resetGame() {
        isGameActive = false;
        // Unlike pauseGame, this drops the bar, target and fugitive, so the next start needs set
        // again and rolls a fresh target.
        if (bossBar != null) bossBar.method_14094();
        bossBar = null;
        targetItem = null; fugitiveUuid = null;
    }

    public static void pauseGame(MinecraftServer server) {
        // Time left, target and bar are all kept, so startGame resumes from them because the bar
        // and target are still non-null.
        isGameActive = false;
        sendScreenTitle(server, "text.hunters_vs_fugitive.paused", "text.hunters_vs_fugitive.results_in_chat", class_124.field_1054);
        executeCommand(server, "playsound minecraft:block.bell.use master @a ~ ~ ~ 100 1");
    }
}
