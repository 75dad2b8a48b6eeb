// Stand-in for the Bukkit API: a player, printing what it is sent and given.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

public record Player(String name, Location getLocation, World getWorld, List<String> permissions) implements CommandSender {
    public void sendMessage(String message) {
        System.out.println(name + " is sent: " + message);
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void addPotionEffect(PotionEffect effect) {
        System.out.println(name + " is given: " + effect);
    }
}
