// Stand-in for the Bukkit API.
package org.bukkit;

public record Location(org.bukkit.block.Block getBlock) {
}
