/*
 * Loads the plug-in into StandInServer with a fresh temporary plugins folder, drives it with
 * console lines, and checks printed text, potion effects and placeholder results. Each test starts
 * with the player alex at the origin and two beacons whose SPEED and HASTE levels add up. Output
 * is read by pointing System.out at a buffer, and run clears that buffer before each batch of
 * lines. To change settings mid-test, a test writes config.yml and then runs beaconstacker reload.
 */
package me.evdanor.beaconstacker;

import static org.bukkit.potion.PotionEffectType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import me.clip.placeholderapi.PlaceholderAPI;
import me.evdanor.beaconstacker.service.*;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

// Alex stands near two beacons in the stand-in server.
class BeaconStackerPluginTest {

    @TempDir
    Path plugins;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;
    private BeaconStackerPlugin plugin;
    private Player alex;

    @BeforeEach
    void enable() throws Exception {
        // This is set before the server is built, so the enable step and every later print from
        // the server and its players land in out.
        System.setOut(new PrintStream(out, true));
        server = new StandInServer();
        // The loader given is the test class loader, so plugin.yml and the other resources come
        // from the build, and load enables the plugin before it returns.
        plugin = (BeaconStackerPlugin) server.load(getClass().getClassLoader(), plugins.toFile());
        // Beacon words are x y z, the tier, then pairs of effect and level: the first beacon gives
        // SPEED 1 and HASTE 2, the second SPEED 1 and HASTE 1, so the sums are SPEED 2 and HASTE
        // 3.
        run("join alex 0 64 0", "beacon 5 64 5 4 SPEED 1 HASTE 2", "beacon 9 64 9 1 SPEED 1 HASTE 1");
        alex = server.player("alex");
    }

    /**
     * The buffer is reset first, so the returned text holds only what these lines printed.
     */
    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return out.toString();
    }

    /**
     * The new settings take effect only after a reload line.
     */
    private void writeConfig(String yaml) throws IOException {
        Files.writeString(plugins.resolve("BeaconStacker/config.yml"), yaml);
    }

    @Test
    void stacksAtTickTwentyAndEachIntervalButNotForBypass() {
        // bob stands on the same spot but holds the bypass permission, and 19 ticks stop just
        // short of the first run at tick 20.
        run("join bob 0 64 0", "perm bob beaconstacker.bypass", "tick 19");
        assertNull(alex.getPotionEffect(SPEED));
        run("tick 1");
        assertEquals(1, alex.getPotionEffect(SPEED).getAmplifier()); // 1 + 1
        assertEquals(1, alex.getPotionEffect(HASTE).getAmplifier()); // 2 + 1, capped at 2
        run("tick 40");
        // Within a tick the scheduler runs before players count down, so the effect given at tick
        // 60 has already lost one tick: 80 - 1 = 79.
        assertEquals(79, alex.getPotionEffect(SPEED).getDuration()); // renewed at tick 60
        assertNull(server.player("bob").getPotionEffect(SPEED));
    }

    @Test
    void hudShowsTheSumsOnlyWhenEnabled() throws IOException {
        String shown = run("tick 20");
        // The action bar shows the raw sums, so it reads Haste 3 even though the applied Haste is
        // capped at level 2.
        assertTrue(shown.contains("[alex action bar] ") && shown.contains("Speed 2") && shown.contains("Haste 3"));
        writeConfig("hud:\n  enabled: false\n");
        // The second tick 20 reaches tick 40, which is a timer run, yet with hud.enabled false no
        // action-bar line is printed.
        assertFalse(run("beaconstacker reload", "tick 20").contains("action bar"));
    }

    @Test
    void reloadNeedsPermissionThenAppliesTheNewCap() throws IOException {
        writeConfig("stacking:\n  max-levels:\n    HASTE: 5\n");
        // alex lacks beaconstacker.reload, so the reload is refused and the old cap of 2 still
        // applies at tick 20.
        assertTrue(run("as alex beaconstacker reload", "tick 20").startsWith("[alex] You may not"));
        assertEquals(1, alex.getPotionEffect(HASTE).getAmplifier());
        // At tick 40 the new timer runs once; the old one, had it gone on, would run at 60 too.
        String reloaded = run("beaconstacker reload", "tick 40");
        assertTrue(reloaded.startsWith("[console] BeaconStacker reloaded.\n[alex action bar]"));
        assertEquals(reloaded.indexOf("action bar"), reloaded.lastIndexOf("action bar"));
        // With HASTE capped at 5, the sum of 3 passes in full: amplifier 2 is level 3.
        assertEquals(2, alex.getPotionEffect(HASTE).getAmplifier());
        // Both a bare command and a wrong argument get the usage line, built from the label as
        // typed.
        assertEquals("[console] Usage: /beaconstacker reload\n".repeat(2), run("beaconstacker", "beaconstacker x"));
    }

    @Test
    void placeholdersShowTheLastLevels() {
        String text = "%beaconstacker_active% %beaconstacker_level_speed% %beaconstacker_level_nope%";
        // Before any run the player is inactive, so both levels read 0 and the effects list reads
        // None.
        assertEquals("false 0 0 None", PlaceholderAPI.setPlaceholders(alex, text + " %beaconstacker_effects%"));
        // For an OfflinePlayer that is not a Player, all three placeholders give empty text, which
        // leaves only the two separating spaces.
        assertEquals("  ", PlaceholderAPI.setPlaceholders(new OfflinePlayer() { }, text));
        run("tick 20");
        // After the first run, Speed reads level 2, while an unknown effect name still reads 0.
        assertEquals("true 2 0", PlaceholderAPI.setPlaceholders(alex, text));
        String effects = PlaceholderAPI.setPlaceholders(alex, "%beaconstacker_effects%");
        // Unlike the action bar, this shows the capped levels that were applied, Haste 2; the two
        // parts are compared as a set, so their order does not matter.
        assertEquals(Set.of("Speed 2", "Haste 2"), Set.of(effects.split(", ")));
    }

    @Test
    void disableStopsTheTimer() {
        // stop only calls onDisable, so Speed stays absent only if the plugin cancels its own
        // timer.
        server.stop();
        run("tick 40");
        assertNull(alex.getPotionEffect(SPEED));
    }

    @Test
    void modesIgnoreCaseFallBackToAdditiveAndAreCapped() throws IOException {
        // Each entry pairs a mode with the level expected for a raw sum of 8 under a SPEED cap of
        // 9; lower-case diminishing gives the same 3 as the upper-case form, and NONE gives 8, the
        // additive result.
        String[] modes = {"ADDITIVE 8", "LINEAR 8", "DIMINISHING 3", "VANILLA_PLUS 5", "diminishing 3", "NONE 8"};
        for (String mode : modes) {
            writeConfig("stacking:\n  mode: " + mode.split(" ")[0] + "\n  max-levels:\n    SPEED: 9\n");
            run("beaconstacker reload");
            // The mode string is the assertion message, so a failure names its entry.
            assertEquals(mode.split(" ")[1], "" + plugin.getEffectStacker().calculateLevel(SPEED, 8), mode);
        }
        assertEquals(2, plugin.getEffectStacker().calculateLevel(HASTE, 8)); // no entry caps at 2
    }

    @Test
    void scannerSumsOnlyBeaconsInReachAndLoadsNoChunk() {
        // STRENGTH never counts: one beacon is tier 0, one is a tier 1 beacon 25 blocks away, and
        // one sits in the nether world; the tier 4 beacon 40 blocks away, in chunk 2,0, does
        // count.
        run("beacon 3 64 3 0 STRENGTH 1", "beacon 25 64 0 1 STRENGTH 1", "beacon 5 64 5 4 STRENGTH 1 nether",
            "beacon 40 64 0 4 REGENERATION 1"); // tier 0; tier 1 reaches 20 blocks, 4 reaches 50
        // The expected sums are SPEED 1 + 1 = 2, HASTE 2 + 1 = 3 and REGENERATION 1.
        assertEquals(Map.of(SPEED, 2, HASTE, 3, REGENERATION, 1), new BeaconScanner().getBeaconEffects(alex, 96));
        // Chunk 1,1 covers x and z 16 to 31 and holds no beacon or player, so it stays unloaded
        // only if the scan fetched no chunk.
        assertFalse(alex.getWorld().isChunkLoaded(1, 1));
    }

    @Test
    void stackerKeepsStrongerEffectsAndForgetsOnesOutOfReach() {
        EffectStacker stacker = plugin.getEffectStacker();
        // Amplifier 3 is level 4 for 1000 ticks, which is stronger than the level 2 about to be
        // applied.
        alex.addPotionEffect(new PotionEffect(SPEED, 1000, 3, false, true, true), true);
        stacker.applyEffects(alex, Map.of(SPEED, 2, HASTE, 2));
        assertEquals(1000, alex.getPotionEffect(SPEED).getDuration());
        // Speed is left out of the last levels because the stronger effect was kept in its place.
        assertEquals(Map.of(HASTE, 2), stacker.getLastLevels(alex));
        stacker.applyEffects(alex, Map.of(STRENGTH, 1));
        // Haste drops out of the last levels once a call no longer includes it.
        assertEquals(Map.of(STRENGTH, 1), stacker.getLastLevels(alex));
    }
}
