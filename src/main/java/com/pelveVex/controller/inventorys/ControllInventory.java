/*
 * Builds the player-select menu opened with the controller item: one head per online player, plus
 * a stop item centred in the bottom row. It holds its own inventory, so click handlers can spot
 * the menu through its holder. The display name on each head is what the click handler matches
 * against online players.
 */
package com.pelveVex.controller.inventorys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ControllInventory implements InventoryHolder {

    private Inventory inventory;

    public ControllInventory()
    {
        //Defines the size of the inventory. 9 players fit in one row, plus one row for the stop item, at most 6 rows.
        int onlinePlayers = Bukkit.getOnlinePlayers().size();
        // Example: 10 players go through two passes (10→1→-8), giving 3 rows and 27 slots; with
        // nobody online the menu is a single row of 9.
        int rows = 1;
        while (onlinePlayers > 0 && rows < 6)
        {
            rows++;
            onlinePlayers -= 9;
        }

        inventory = Bukkit.createInventory(this, (rows * 9), "controll");
        createItems();

        // Centre slot of the last row: 22 for 3 rows, 4 for 1 row.
        int slot = ((rows - 1) * 9) + 4;
        // Placed after the heads, since addItem fills the lowest empty slots first.
        createStopItem(slot);

    }

    private void createStopItem(int slot)
    {
        //Creates the quit controller item
        ItemStack item = new ItemStack(Material.HEART_OF_THE_SEA, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("Stop");
        List<String> lore = new ArrayList<>();
        lore.add("Stops controlling the");
        lore.add("player your controlling");
        meta.setLore(lore);
        item.setItemMeta(meta);

        inventory.setItem(slot, item);

    }

    /**
     * fills the inventory with all online players.
     */
    public void createItems()
    {
        //Creates the player head items
        for(Player p : Bukkit.getOnlinePlayers())
        {
            // Picks the modern head material when the server's Material enum has PLAYER_HEAD, and
            // otherwise the legacy skull item with its damage value.
            boolean isNewVersion = Arrays.stream(Material.values()).map(Enum::name).collect(Collectors.toList()).contains("PLAYER_HEAD");
            Material material = Material.matchMaterial(isNewVersion ? "PLAYER_HEAD" : "SKULL_ITEM");

            ItemStack item = new ItemStack(material, 1);

            if (!isNewVersion) {
                item.setDurability((short) 3);
            }
            SkullMeta meta = (SkullMeta) item.getItemMeta();
            meta.setOwner(p.getDisplayName());
            // The click handler looks up the target by this display name.
            meta.setDisplayName(p.getDisplayName());

            item.setItemMeta(meta);

            inventory.addItem(item);
        }
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
