/*
 * Drives the plugin through the Bukkit stub and compares what the stub prints with the expected
 * text. Each test rebuilds server and config through enable, may rewrite config text through edit,
 * then sends joins, clock changes, waits and commands through type, which captures the output.
 */
package ro.dalsalin.dripstonehold;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class DripstoneHoldPluginTest {
    static final Path CONFIG = Path.of("plugins/DripstoneHold/config.yml");
    /**
     * The stub player prints the effect record in this form, so every expected aura has a duration
     * of 160 ticks and these flags.
     */
    static final String GIVEN = "ana is given: PotionEffect[type=SPEED, duration=160, amplifier=0, ambient=true, particles=false, icon=true]\n";
    JavaPlugin plugin;

    /** Enables with edits (old, new) of the default config; ana joins. */
    void enable(String... edits) throws Exception {
        Files.deleteIfExists(CONFIG);
        // The first enable leaves a fresh default config to edit. The second loads the edited text
        // and clears the joined players, so ana joins anew.
        Bukkit.enable();
        edit(edits);
        plugin = Bukkit.enable();
        type("join ana DRIPSTONE_CAVES dripstonehold.use");
    }

    static void edit(String... edits) throws Exception {
        String text = Files.readString(CONFIG);
        // Pairs apply in turn to the text already edited, and each replaces every occurrence. An
        // odd count throws for the missing partner.
        for (int i = 0; i < edits.length; i += 2) {
            text = text.replace(edits[i], edits[i + 1]);
        }
        Files.writeString(CONFIG, text);
    }

    String type(String... lines) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true, UTF_8));
        for (String line : lines) {
            Bukkit.type(plugin, line);
        }
        System.setOut(stdout);
        return out.toString(UTF_8);
    }

    @Test
    void auraGoesEachPeriodToPlayersWithPermissionInTheListedBiomes() throws Exception {
        enable("- DRIPSTONE_CAVES", "- dripstone_caves");
        // ben lacks the biome and cai the permission. Nothing reaches ana in 80 ticks, and the
        // next assert expects one aura by tick 100 and one more by tick 200.
        assertEquals("", type("join ben PLAINS dripstonehold.use", "join cai DRIPSTONE_CAVES", "wait 4"));
        assertEquals(GIVEN + GIVEN, type("wait 1", "wait 5"));
    }

    @Test
    void commandsShowStatusUsageAndReloadForAdminsOnly() throws Exception {
        enable();
        edit("SPEED", "HASTE", "&6[Aura]", "&2[Hold]", "seconds: 5", "seconds: 1");
        assertEquals("ana is sent: §6[Aura] §fEffect: §eSPEED\nana is sent: §cNo permission.\n"
                + "ana is sent: §6[Aura] §eUsage: /dripstonehold status | /dripstonehold reload\n",
                type("ana dripstonehold", "ana dripstonehold reload", "ana dripstonehold help"));
        assertEquals("ben is sent: §2[Hold] §aConfig reloaded.\nben is sent: §2[Hold] §fEffect: §eHASTE\n",
                type("join ben PLAINS dripstonehold.admin", "ben dripstonehold reload", "ben dripstonehold STATUS"));
        assertEquals(GIVEN.replace("SPEED", "HASTE"), type("wait 5"));
    }

    @Test
    void timeRangesAreInclusiveAndWrapPastMidnight() throws Exception {
        // The edits chain. Three givens, at 22000, 1000 and 2000 but not at 2001, fit an inclusive
        // night range that runs from 22000 past midnight to 2000.
        enable("BIOME", "night", "13000", "22000", "23000", "2000");
        assertEquals(GIVEN.repeat(3), type("time 22000", "wait 5", "time 1000", "wait 5", "time 2000", "wait 5", "time 2001", "wait 5"));
        enable("BIOME", "DAY");
        assertEquals(GIVEN, type("time 12000", "wait 5", "time 12001", "wait 5"));
    }

    @Test
    void nothingIsGivenWhileDisabledOrForAnUnknownEffectOrConditionType() throws Exception {
        for (String[] edit : new String[][] {{"true", "false"}, {"SPEED", "FLIGHT"}, {"BIOME", "RAIN"}}) {
            enable(edit);
            assertEquals("", type("wait 5"), edit[1]);
        }
    }
}
