// Stand-in for the game server's API, which no registry serves.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.inventory.Inventory;

public class Player extends Entity {
    private final Set<Player> hidden = new HashSet<>();
    private final Inventory inventory = new Inventory(null, 36, "inventory");
    private Inventory openInventory;
    private boolean allowFlight;
    private boolean flying;
    private String displayName;

    public Player(String name, Location location) { super(name, location); }

    public String getDisplayName() { return displayName != null ? displayName : name; }

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    public boolean isOnline() { return Bukkit.getOnlinePlayers().contains(this); }

    public Server getServer() { return Bukkit.getServer(); }

    public void hidePlayer(Player player) { hidden.add(player); }

    public void showPlayer(Player player) { hidden.remove(player); }

    public boolean canSee(Player player) { return !hidden.contains(player); }

    public Inventory getInventory() { return inventory; }

    /**
     * Null with no window open; Bukkit then gives the player's own inventory view.
     */
    public Inventory getOpenInventory() { return openInventory; }

    public void openInventory(Inventory inventory) { openInventory = inventory; }

    public void closeInventory() { openInventory = null; }

    public boolean getAllowFlight() { return allowFlight; }

    public void setAllowFlight(boolean flight) { allowFlight = flight; }

    /**
     * Bukkit throws on flying without allowFlight; here it is just stored.
     */
    public void setFlying(boolean value) { flying = value; }
}
