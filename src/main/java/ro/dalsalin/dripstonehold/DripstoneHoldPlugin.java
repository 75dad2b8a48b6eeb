/*
 * Periodically gives a configured potion effect to every online player who has the use permission
 * and meets one condition: standing in a listed biome, or the world time falling in a day or night
 * window. On enable, the config is loaded into AuraConfig, the command is bound and a repeating
 * task calls tick. The command shows the effect name or reloads AuraConfig in place. The timer is
 * scheduled only once, so a reloaded interval does not change the running schedule.
 */
package ro.dalsalin.dripstonehold;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Biome;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class DripstoneHoldPlugin extends JavaPlugin implements CommandExecutor {
    private AuraConfig config;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        config = new AuraConfig(this);
        if (getCommand("dripstonehold") != null) {
            getCommand("dripstonehold").setExecutor(this);
        }
        // Seconds become server ticks at 20 per second, so the default 5 seconds gives 100 ticks
        // for both the first delay and the period.
        Bukkit.getScheduler().runTaskTimer(this, new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, config.checkIntervalSeconds * 20L, config.checkIntervalSeconds * 20L);
    }

    private void tick() {
        if (!config.enabled) {
            return;
        }
        // The effect is looked up by name on every run, so a reloaded name takes effect on the
        // next tick; an unknown name returns null and skips the whole tick.
        PotionEffectType effect = config.getEffect();
        if (effect == null) {
            return;
        }
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (!player.hasPermission(config.permissionUse)) {
                continue;
            }
            if (!matches(player)) {
                continue;
            }
            // The default 8 seconds is 160 ticks, longer than the default 5 second interval, so
            // the effect stays on while the condition holds. It is marked ambient, shows no
            // particles and keeps its icon.
            player.addPotionEffect(new PotionEffect(effect, config.durationSeconds * 20, config.amplifier, true, false, true));
        }
    }

    private boolean matches(Player player) {
        // The type was upper-cased on load; any value other than the three handled here matches no
        // player.
        String type = config.conditionType;
        if ("BIOME".equals(type)) {
            Biome biome = player.getLocation().getBlock().getBiome();
            // Config biome entries are upper-cased on load, so the enum name matches them
            // regardless of how they were written.
            return config.biomes.contains(biome.name());
        }
        if ("DAY".equals(type)) {
            return inRange(player.getWorld().getTime(), config.dayStart, config.dayEnd);
        }
        if ("NIGHT".equals(type)) {
            return inRange(player.getWorld().getTime(), config.nightStart, config.nightEnd);
        }
        return false;
    }

    /**
     * Both ends are inclusive. When start is greater than end, the window wraps past midnight:
     * with 22000 and 2000, times 23000 and 1000 match but 12000 does not.
     */
    private boolean inRange(long time, int start, int end) {
        if (start <= end) {
            return time >= start && time <= end;
        }
        return time >= start || time <= end;
    }

    private String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Status needs no permission; only reload checks the admin permission.
        if (args.length == 0 || "status".equalsIgnoreCase(args[0])) {
            sender.sendMessage(color(config.prefix + "&fEffect: &e" + config.effectName));
            return true;
        }
        if ("reload".equalsIgnoreCase(args[0])) {
            if (!sender.hasPermission(config.permissionAdmin)) {
                sender.sendMessage(color("&cNo permission."));
                return true;
            }
            config.reload();
            sender.sendMessage(color(config.prefix + "&aConfig reloaded."));
            return true;
        }
        sender.sendMessage(color(config.prefix + "&eUsage: /dripstonehold status | /dripstonehold reload"));
        return true;
    }

    static class AuraConfig {
        private final JavaPlugin plugin;
        public boolean enabled;
        public int checkIntervalSeconds;
        public String effectName;
        public int amplifier;
        public int durationSeconds;
        public String conditionType;
        public Set<String> biomes;
        public int nightStart;
        public int nightEnd;
        public int dayStart;
        public int dayEnd;
        public String prefix;
        public String permissionUse;
        public String permissionAdmin;

        AuraConfig(JavaPlugin plugin) {
            this.plugin = plugin;
            this.biomes = new HashSet<String>();
            reload();
        }

        void reload() {
            plugin.reloadConfig();
            enabled = plugin.getConfig().getBoolean("enabled", true);
            checkIntervalSeconds = plugin.getConfig().getInt("check-interval-seconds", 5);
            effectName = plugin.getConfig().getString("effect", "SPEED");
            amplifier = plugin.getConfig().getInt("amplifier", 0);
            durationSeconds = plugin.getConfig().getInt("duration-seconds", 8);
            conditionType = plugin.getConfig().getString("condition.type", "BIOME").toUpperCase();
            List<String> list = plugin.getConfig().getStringList("condition.biomes");
            // Entries are upper-cased and null entries skipped, so the biome match ignores case in
            // the config.
            biomes = new HashSet<String>();
            for (String entry : list) {
                if (entry != null) {
                    biomes.add(entry.toUpperCase());
                }
            }
            // The defaults are in world time ticks, where a day runs from 0 to 23999.
            nightStart = plugin.getConfig().getInt("condition.night-start", 13000);
            nightEnd = plugin.getConfig().getInt("condition.night-end", 23000);
            dayStart = plugin.getConfig().getInt("condition.day-start", 0);
            dayEnd = plugin.getConfig().getInt("condition.day-end", 12000);
            prefix = plugin.getConfig().getString("prefix", "&6[Aura] ");
            permissionUse = plugin.getConfig().getString("permission-use", "dripstonehold.use");
            permissionAdmin = plugin.getConfig().getString("permission-admin", "dripstonehold.admin");
        }

        /**
         * Returns null for an unrecognised name, which tick treats as a reason to do nothing.
         */
        PotionEffectType getEffect() {
            return PotionEffectType.getByName(effectName);
        }
    }
}
