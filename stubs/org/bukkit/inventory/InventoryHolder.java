// Stand-in for the game server's API, which no registry serves.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
