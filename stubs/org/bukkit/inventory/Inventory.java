// Stand-in for the game server's API, which no registry serves.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

public class Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() { return holder; }

    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    /** Puts the item in the first empty slot; a full inventory keeps none of it. */
    public void addItem(ItemStack item) {
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] == null) {
                items[slot] = item;
                return;
            }
        }
    }

    /** The title, then each filled slot with its item's type and display name. */
    @Override
    public String toString() {
        Map<Integer, String> slots = new LinkedHashMap<>();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) slots.put(slot, items[slot].getType() + " " + items[slot].getItemMeta().getDisplayName());
        }
        return title + " " + slots;
    }
}
