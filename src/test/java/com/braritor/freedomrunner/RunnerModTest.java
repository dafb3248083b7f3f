/*
 * Runs the mod end to end on an in-memory MinecraftServer with three players. Each test issues
 * /runner commands through the server's command manager, advances ticks, kills or removes players,
 * and then checks four things: the static fields of RunnerLogic, the boss bar, the chat and title
 * lines each player has seen, and the game commands logged in the manager's ran list. RunnerLogic
 * keeps its state in static fields shared by all tests, so reset clears it after every test. Most
 * scenarios begin with startWithFugitiveBob, which picks the fugitive and starts a game from the
 * server source.
 */
package com.braritor.freedomrunner;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The mod as the stand-in host loads and drives it: commands, ticks, deaths. */
class RunnerModTest {
    /**
     * JUnit Jupiter builds a new instance for each test method, so every test gets a fresh server
     * and fresh players, while RunnerLogic's static state carries over unless reset clears it.
     */
    private final MinecraftServer server = new MinecraftServer("Alice", "Bob", "Carol");
    private final class_3222 alice = server.player("Alice"), bob = server.player("Bob"), carol = server.player("Carol");
    /**
     * This is the manager's own live list, not a copy, so it shows every game command logged later
     * in the test.
     */
    private final List<String> ran = server.method_3734().ran;

    /**
     * A null player runs the command as the source method_3739 returns, which the tests use for
     * admin commands; otherwise the player's source is used, and its permission level decides
     * whether /runner exists for it.
     */
    private void run(class_3222 player, String command) {
        server.method_3734().method_44252(player == null ? server.method_3739() : player.commandSource(), command);
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    private void startWithFugitiveBob() {
        run(null, "/runner set Bob");
        run(null, "/runner start");
    }

    /**
     * Counts compass stacks in slots 0 to 35 only, so the result is a number of stacks, not of
     * items.
     */
    private static int compasses(class_3222 player) {
        int count = 0;
        for (int i = 0; i < 36; i++) if (player.method_31548().method_5438(i).method_31574(class_1802.field_8251)) count++;
        return count;
    }

    /**
     * Reads the first player's first bar; the tests treat it as the one shared game bar.
     */
    private class_1259 bar() {
        return alice.bossBars.get(0);
    }

    /**
     * Runs even when a test fails, so a half-finished game, fugitive or bar cannot leak into the
     * next test.
     */
    @AfterEach
    void reset() {
        run(null, "/runner reset");
    }

    @Test
    void loadRegistersCommandListenersAndTexts() {
        // Exactly one listener on each event shows the mod's initializer registered each hook
        // once.
        assertEquals(1, CommandRegistrationCallback.EVENT.listeners.size());
        assertEquals(1, ServerPlayerEvents.ALLOW_DEATH.listeners.size());
        assertEquals(1, ServerPlayerEvents.AFTER_RESPAWN.listeners.size());
        assertEquals(1, ServerTickEvents.END_SERVER_TICK.listeners.size());
        // A resolved English string shows the mod's language file was loaded; an unresolved key
        // would come back unchanged.
        assertEquals("Find", class_2561.method_43471("text.hunters_vs_fugitive.find").getString());
    }

    @Test
    void runnerIsUnknownBelowPermissionLevelTwo() {
        // A player below level 2 gets the dispatcher's unknown-command error, because the runner
        // node is hidden from them, and no fugitive is stored.
        run(bob, "/runner set Bob");
        assertEquals(List.of("chat: Unknown or incomplete command: runner set Bob"), bob.seen);
        assertNull(RunnerLogic.fugitiveUuid);
    }

    @Test
    void helpSendsSixTranslatedLines() {
        // Level 2 is the lowest level that makes /runner visible to a player.
        alice.permissionLevel = 2;
        run(alice, "/runner help");
        assertEquals(6, alice.seen.size());
        assertEquals("chat: Hunters vs Fugitive: commands", alice.seen.get(0));
        // Every help line must have found its English text; a raw key would still contain the key
        // prefix.
        alice.seen.forEach(line -> assertFalse(line.contains("text.hunters_vs_fugitive")));
    }

    @Test
    void setKeepsTheNamedPlayerAndIgnoresNobody() {
        alice.permissionLevel = 2;
        run(alice, "/runner set Bob");
        assertEquals(bob.method_5667(), RunnerLogic.fugitiveUuid);
        assertEquals(List.of("chat: The fugitive is Bob"), alice.seen);
        // An unknown name leaves the earlier fugitive in place rather than clearing it.
        run(alice, "/runner set Nobody");
        assertEquals(bob.method_5667(), RunnerLogic.fugitiveUuid);
    }

    @Test
    void randomRollsTargetTimeAndWhiteBarAndStopsTheGame() {
        startWithFugitiveBob();
        // random is issued while a game is running; it stops the game and rolls a new target and
        // time.
        run(null, "/runner random");
        assertFalse(RunnerLogic.isGameActive);
        class_1792 target = RunnerLogic.targetItem;
        // The expected title shows the item key, whole minutes (1200 ticks each) with seconds at
        // 00, and a suffix only when the bonus is positive. For example, maxTime 36000 gives 30
        // minutes, shown as 30:00.
        int bonus = BiomeFinder.getBonusMinutes(server.method_30002(), target, null);
        int minutes = RunnerLogic.maxTime / 1200;
        assertEquals(RunnerLogic.maxTime, RunnerLogic.timeLeft);
        assertEquals(class_1259.class_1260.field_5786, bar().color);
        assertEquals(String.format("Find: [%s] %02d:00%s", target.method_7876(), minutes, bonus > 0 ? " +" + bonus + "хв" : ""), bar().name.getString());
        // The third player also holds exactly one bar, so the bar reached every player and was not
        // added twice.
        assertEquals(1, carol.bossBars.size());
        assertTrue(ran.contains("playsound minecraft:block.note_block.chime master @a ~ ~ ~ 100 1"));
    }

    @Test
    void startNeedsFugitiveThenSetsUpEveryPlayer() {
        alice.permissionLevel = 2;
        // Starting with no fugitive must fail before any target is chosen.
        run(alice, "/runner start");
        assertEquals(List.of("chat: No fugitive: use /runner set <player> first"), alice.seen);
        assertFalse(RunnerLogic.isGameActive);
        assertNull(RunnerLogic.targetItem);

        // Non-zero experience and armour on a hunter let the test prove that start sets them to
        // zero.
        carol.experienceLevel = 7;
        carol.experiencePoints = 3;
        carol.armor.baseValue = 4;
        startWithFugitiveBob();
        assertTrue(RunnerLogic.isGameActive);
        assertNotNull(RunnerLogic.targetItem);
        assertEquals(class_1259.class_1260.field_5785, bar().color);
        for (class_3222 player : List.of(alice, bob, carol)) assertTrue(player.seen.contains("title: The hunt is on!"));
        assertTrue(ran.containsAll(List.of("playsound minecraft:entity.wither.spawn master @a ~ ~ ~ 100 1", "team add fugitive",
                "team add hunters", "team join fugitive Bob", "team join hunters Alice", "team join hunters Carol")));
        assertEquals(List.of(0, 0, 0.0), List.of(carol.experienceLevel, carol.experiencePoints, carol.armor.baseValue));
        // The fugitive gets no compass, and each hunter gets exactly one.
        assertEquals(List.of(1, 0, 1), List.of(compasses(alice), compasses(bob), compasses(carol)));
    }

    @Test
    void countdownShowsTimeEachSecondAndMovesSpawnToFugitive() {
        startWithFugitiveBob();
        bob.pos = new class_2338(10, 70, -5);
        int max = RunnerLogic.maxTime;
        // Nineteen ticks leave no action bar; the twentieth tick is the first once-a-second
        // update.
        ticks(19);
        assertNull(alice.actionBar);
        server.tick();
        // After 20 ticks, max 36000 leaves 35980 ticks, shown as 29:59 (35980 / 1200 = 29 and
        // 35980 / 20 % 60 = 59).
        int left = max - 20;
        assertEquals(left, RunnerLogic.timeLeft);
        assertEquals((float) left / max, bar().percent);
        String time = String.format("%02d:%02d", left / 1200, left / 20 % 60);
        assertEquals(time, alice.actionBar.getString());
        assertTrue(bar().name.getString().contains("] " + time));
        // The spawn move to the fugitive's position is the last game command of that second,
        // logged after start's sounds and team commands.
        assertEquals("setworldspawn 10 70 -5", ran.get(ran.size() - 1));
    }

    @Test
    void fugitiveWinsHoldingTheTarget() {
        startWithFugitiveBob();
        // The win is checked on the next tick, not when the item is added.
        bob.method_31548().method_7394(new class_1799(RunnerLogic.targetItem));
        server.tick();
        assertFalse(RunnerLogic.isGameActive);
        assertEquals(class_1259.class_1260.field_5785, bar().color);
        assertEquals("The fugitive won!", bar().name.getString());
        assertTrue(carol.seen.contains("title: The fugitive won!"));
        assertTrue(ran.contains("playsound minecraft:entity.player.levelup master @a ~ ~ ~ 100 1"));
        // The winning fugitive stays in survival.
        assertEquals(class_1934.field_9215, bob.gameMode);
    }

    @Test
    void huntersWinWhenTimeRunsOut() {
        startWithFugitiveBob();
        // A tick that starts at one tick left leaves the game running. The tick after it ends the
        // game, and firstEndReasonWins relies on the same rule when it starts at zero.
        RunnerLogic.timeLeft = 1;
        server.tick();
        assertTrue(RunnerLogic.isGameActive);
        server.tick();
        assertFalse(RunnerLogic.isGameActive);
        assertEquals(class_1259.class_1260.field_5784, bar().color);
        assertEquals("The hunters won!", bar().name.getString());
        assertTrue(alice.seen.contains("title: Time is up!"));
        assertTrue(ran.contains("playsound minecraft:entity.lightning_bolt.thunder master @a ~ ~ ~ 100 1"));
        // The losing fugitive becomes a spectator while hunters stay in survival.
        assertEquals(class_1934.field_9219, bob.gameMode);
        assertEquals(class_1934.field_9215, alice.gameMode);

        // Start after a finished game begins a new round instead of resuming: one tick later,
        // timeLeft is the new maxTime minus one.
        run(null, "/runner start");
        server.tick();
        assertTrue(RunnerLogic.isGameActive);
        assertEquals(RunnerLogic.maxTime - 1, RunnerLogic.timeLeft);
        assertTrue(bar().name.getString().startsWith("Find: ["));
    }

    @Test
    void huntersWinWhenTheFugitiveDiesOrLeaves() {
        startWithFugitiveBob();
        // The death goes through the death event, and the next tick ends the game with the
        // fugitive as spectator.
        bob.kill();
        server.tick();
        assertTrue(alice.seen.contains("title: The fugitive is out!"));
        assertEquals(class_1934.field_9219, bob.gameMode);

        run(null, "/runner start");
        // Leaving the server during a second game ends it the same way, so the title is seen twice
        // in total.
        server.leave(bob);
        server.tick();
        assertFalse(RunnerLogic.isGameActive);
        assertEquals(2, alice.seen.stream().filter("title: The fugitive is out!"::equals).count());
    }

    @Test
    void hunterLosesCompassesAtDeathAndGetsOneAtRespawn() {
        startWithFugitiveBob();
        // The hunter holds a compass and a diamond; only the diamond remains, so death removes
        // compasses and nothing else.
        carol.method_31548().method_7394(new class_1799(class_1802.field_8251));
        carol.method_31548().method_7394(new class_1799(class_1802.field_8477));
        carol.kill();
        // The death itself is still allowed to happen.
        assertFalse(carol.alive);
        assertEquals("[diamond]", carol.method_31548().toString());
        carol.respawn();
        assertEquals(1, compasses(carol));
    }

    @Test
    void stopPausesAndStartGoesOnWithTheSameTarget() {
        startWithFugitiveBob();
        ticks(20);
        class_1792 target = RunnerLogic.targetItem;
        int left = RunnerLogic.timeLeft;
        run(null, "/runner stop");
        assertFalse(RunnerLogic.isGameActive);
        assertTrue(bob.seen.contains("title: Game paused"));
        assertTrue(ran.contains("playsound minecraft:block.bell.use master @a ~ ~ ~ 100 1"));
        // Forty ticks while paused must not count down, and start resumes with the same item
        // instead of rolling a new one.
        ticks(40);
        run(null, "/runner start");
        assertTrue(RunnerLogic.isGameActive);
        assertSame(target, RunnerLogic.targetItem);
        assertEquals(left, RunnerLogic.timeLeft);
    }

    @Test
    void resetTakesTheBarAndClearsTargetAndFugitive() {
        startWithFugitiveBob();
        run(null, "/runner reset");
        assertTrue(alice.bossBars.isEmpty());
        assertNull(RunnerLogic.targetItem);
        assertNull(RunnerLogic.fugitiveUuid);
        assertFalse(RunnerLogic.isGameActive);
    }

    @Test
    void titlesGoAsPacketsOrAsTitleCommandWithoutNetwork() {
        // A player with no network handler gets the title through the title command instead of
        // packets.
        carol.field_13987 = null;
        startWithFugitiveBob();
        // Times, subtitle and title must arrive in this order and next to each other.
        int first = alice.seen.indexOf("title times: 10 80 20");
        assertEquals(List.of("title times: 10 80 20", "subtitle: The fugitive must find the item", "title: The hunt is on!"),
                alice.seen.subList(first, first + 3));
        assertTrue(ran.contains("title Carol title {\"text\":\"The hunt is on!\"}"));
        assertFalse(carol.seen.contains("title: The hunt is on!"));
    }

    @Test
    void bonusMinutesByFirstMatchingTier() {
        // Each item is worth the bonus of the first group that holds it: ten, five, or zero for
        // items in neither group.
        String[][] cases = {{"cactus", "10"}, {"sandstone", "10"}, {"lily_pad", "10"}, {"jungle_log", "10"}, {"dark_oak_log", "10"},
                {"snowball", "5"}, {"blue_ice", "5"}, {"spruce_log", "5"}, {"fern", "5"}, {"diamond", "0"}, {"oak_planks", "0"}};
        for (String[] c : cases) {
            // The world and the last argument are null, so the bonus here depends only on the
            // item.
            assertEquals(Integer.parseInt(c[1]), BiomeFinder.getBonusMinutes(null, class_7923.field_41178.get(c[0]), null), c[0]);
        }
    }

    @Test
    void randomItemLeavesOutEveryExcludedWord() {
        Set<String> excluded = Set.of("air", "light_blue_wool", "lightning_rod", "barrier", "command_block", "debug_stick",
                "pig_spawn_egg", "structure_block", "bedrock", "end_portal_frame", "jigsaw", "spawner", "reinforced_deepslate",
                "player_head", "budding_amethyst", "bundle");
        Set<String> expected = new HashSet<>(), picked = new HashSet<>();
        for (class_1792 item : class_7923.field_41178) if (!excluded.contains(item.path)) expected.add(item.path);
        // Over 3000 draws every allowed item should appear; set equality also fails if any
        // excluded item is ever drawn.
        for (int i = 0; i < 3000; i++) picked.add(RunnerLogic.getRandomItem().path);
        assertEquals(expected, picked);
    }

    @Test
    void rolledTimeIsFiveToSixtyMinutesPlusTheBonus() {
        Set<Integer> baseMinutes = new HashSet<>(), expected = new HashSet<>();
        // Base minutes are maxTime / 1200 minus the item's bonus. Across 1000 rolls, every value
        // from 5 to 60 must appear and nothing outside that range.
        for (int i = 5; i <= 60; i++) expected.add(i);
        for (int roll = 0; roll < 1000; roll++) {
            RunnerLogic.showRandom(server);
            assertEquals(RunnerLogic.maxTime, RunnerLogic.timeLeft);
            baseMinutes.add(RunnerLogic.maxTime / 1200 - BiomeFinder.getBonusMinutes(null, RunnerLogic.targetItem, null));
        }
        assertEquals(expected, baseMinutes);
    }

    @Test
    void timeColourThresholds() {
        startWithFugitiveBob();
        // With maxTime at 1000, each case's ticks leave 520, 500, 220 and 200, all multiples of
        // 20, so every tick refreshes the action bar. The results are green at 520, yellow at 500
        // and 220, and red at 200.
        RunnerLogic.maxTime = 1000;
        int[][] cases = {{521, 1060}, {501, 1054}, {221, 1054}, {201, 1061}};
        for (int[] c : cases) {
            RunnerLogic.timeLeft = c[0];
            server.tick();
            class_124 expected = c[1] == 1060 ? class_124.field_1060 : c[1] == 1054 ? class_124.field_1054 : class_124.field_1061;
            assertEquals(expected, alice.actionBar.formats.get(0), "time left " + (c[0] - 1));
        }
        // The last case leaves 200 ticks, which is 0 minutes and 10 seconds.
        assertEquals("00:10", alice.actionBar.getString());
    }

    @Test
    void secondStartGivesNoSecondCompass() {
        startWithFugitiveBob();
        // A second start while the game is running must not hand out another compass.
        run(null, "/runner start");
        assertEquals(1, compasses(alice));
    }

    @Test
    void firstEndReasonWins() {
        startWithFugitiveBob();
        // Both endings hold on the same tick; only time-up is applied, so the fugitive ends as a
        // spectator.
        bob.method_31548().method_7394(new class_1799(RunnerLogic.targetItem));
        RunnerLogic.timeLeft = 0;
        server.tick();
        assertTrue(alice.seen.contains("title: Time is up!"));
        assertFalse(alice.seen.contains("title: The fugitive won!"));
        assertEquals(class_1934.field_9219, bob.gameMode);
    }
}
