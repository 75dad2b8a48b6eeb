// Stand-in for the Bukkit API.
package org.bukkit;

public final class ChatColor {
    public static String translateAlternateColorCodes(char alternate, String text) {
        return text.replaceAll("(?i)\\Q" + alternate + "\\E(?=[0-9a-fk-or])", "\u00a7");
    }
}
