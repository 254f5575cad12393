// Stand-in for the game server's API, which no registry serves.
package org.bukkit;

public enum Material {
    HEART_OF_THE_SEA, PLAYER_HEAD, LEGACY_SKULL_ITEM;

    public static Material matchMaterial(String name) {
        for (Material material : values()) if (material.name().equalsIgnoreCase(name)) return material;
        return null;
    }
}
