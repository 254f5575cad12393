// Stand-in for the game server's API, which no registry serves.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
        meta = type == Material.PLAYER_HEAD || type == Material.LEGACY_SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }

    public Material getType() { return type; }

    /**
     * Returns the stored meta itself; Bukkit returns a copy, so edits need setItemMeta.
     */
    public ItemMeta getItemMeta() { return meta; }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }

    public void setDurability(short durability) { this.durability = durability; }
}
