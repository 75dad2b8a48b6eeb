// Stand-in for the Bukkit API.
package org.bukkit.potion;

import java.util.Arrays;

public enum PotionEffectType {
    /**
     * Only three of Bukkit's many types exist here.
     */
    SPEED, HASTE, NIGHT_VISION;

    public static PotionEffectType getByName(String name) {
        return Arrays.stream(values()).filter(type -> type.name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
