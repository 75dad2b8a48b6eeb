// Stand-in for the Bukkit API and a Minecraft server, played by lines typed on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.*;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static final Map<String, Player> players = new LinkedHashMap<>();
    private static BukkitScheduler scheduler;
    private static World world;

    /**
     * This stub gives null until enable runs, unlike Bukkit, whose server always supplies a
     * scheduler.
     */
    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = enable();
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(line -> type(plugin, line));
    }

    /** Starts anew with the plug-in that plugin.yml names. */
    public static JavaPlugin enable() throws ReflectiveOperationException {
        players.clear();
        scheduler = new BukkitScheduler();
        world = new World();
        JavaPlugin plugin = (JavaPlugin) Class.forName(YamlConfiguration.loadConfiguration(new InputStreamReader(Bukkit.class.getResourceAsStream("/plugin.yml")))
                .getString("main")).getConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    public static void type(JavaPlugin plugin, String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "join" -> players.put(words[1], new Player(words[1], new Location(new Block(Biome.valueOf(words[2]))), world, List.of(words).subList(3, words.length)));
                case "time" -> world.time = Long.parseLong(words[1]);
                case "wait" -> scheduler.pass(Long.parseLong(words[1]) * 20);
                default -> plugin.getCommand(words[1]).execute(players.get(words[0]), words[1], Arrays.copyOfRange(words, 2, words.length));
            }
        } catch (RuntimeException e) {
            System.out.println(e);
        }
    }
}
