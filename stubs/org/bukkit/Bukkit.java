// Stand-in for the game server's API, which no registry serves.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }

    public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

    public static PluginManager getPluginManager() { return server.getPluginManager(); }

    public static Player getPlayer(String name) { return server.getPlayer(name); }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Bukkit also refuses sizes not a multiple of 9; this stub does not.
        if (size > 54) throw new IllegalArgumentException("a window holds at most 54 slots");
        return new Inventory(owner, size, title);
    }
}
