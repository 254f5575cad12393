/*
 * Lets one player take over another: a controller and a target swap skins and nicknames, the
 * target is hidden from everyone and, on each tick, teleported onto the controller. All active
 * pairs live in the shared static controllers list, which controll adds to and stopControlling
 * removes from. Players reach these through the interact and inventory listeners or through
 * commands. init must run before startTask, because init sets the plugin that the scheduler call
 * needs and builds the item whose meta the right-click handler compares against.
 */
package com.pelveVex.controller;

import com.pelveVex.controller.inventorys.ControllInventory;
import com.pelveVex.controller.utills.Skins;
import com.pelveVex.controller.utills.SpectatorMode;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Controll implements Listener {

    /**
     * Active pairs; controll keeps each controller and each target in at most one entry.
     */
    private static List<Controll> controllers = new ArrayList<>();
    private static ItemStack controllItem;
    /**
     * Scheduler id of the repeating task, or -1 while none runs; startTask and stopTask use it to
     * avoid double scheduling.
     */
    private static int task = -1;

    private static PlayerController plugin;

    private Player controlled;
    private Player controller;

    private Location controllerLocation;
    private Location controlledLocation;

    private String controllerNickName;
    private String controllerSkinHolder;
    private String controlledNickName;
    private String controlledSkinHolder;

    public static void setPlugin(PlayerController plugin) {
        Controll.plugin = plugin;
    }

    public static void startTask()
    {
        if(task == -1) {
            updateLocation();
        }
    }

    public static void stopTask()
    {
        if(task != -1)
        {
            Bukkit.getServer().getScheduler().cancelTask(task);
            task = -1;
        }
    }

    private static void updateLocation()
    {
        // Runs on the main thread with no delay and a period of one tick.
        task = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin,
                new Runnable() {
                    @Override
                    public void run() {
                        // Iterates over a copy because stopControlling removes entries from
                        // controllers during the loop.
                        for(Controll controll : new ArrayList<>(controllers))
                        {
                            Player controller = controll.getController();
                            Player controlled = controll.getControlled();

                            //A player who left ends the control
                            if(!controller.isOnline() || !controlled.isOnline())
                            {
                                stopControlling(controller);
                                continue;
                            }

                            // Teleports only when the positions differ, so the target is not
                            // teleported on every tick while the controller stands still.
                            if(!controlled.getLocation().equals(controller.getLocation()))
                            {
                                controlled.teleport(controller.getLocation());
                            }
                        }
                    }
                }, 0L, 1L);
    }

    public static void controll(Player controller, Player controlled)
    {
        // Rejects self-control, then any controller already in a pair or any target already taken.
        if(controller.equals(controlled))
        {
            controller.sendMessage(ChatColor.DARK_RED + "You cant controll yourself");
            return;
        }

        for(Controll c : controllers)
        {
            if(c.getController().equals(controller))
            {
                controller.sendMessage(ChatColor.DARK_RED + "You are already controlling someone");
                return;
            }
            if(c.getControlled().equals(controlled))
            {
                controller.sendMessage(ChatColor.DARK_RED + "That player are already controlled by someone");
                return;
            }
        }

        // The constructor records both locations and the current nick and skin before anything
        // below changes them.
        Controll controll = new Controll(controller, controlled);
        controllers.add(controll);

        // Swaps identities: the controller takes the target's skin and nick, and the target takes
        // the controller's.
        Skins.setSkin(controller, controll.getControlledSkinHolder(), true);
        Skins.setNick(controller, controll.getControlledNickName());
        Skins.setSkin(controlled, controll.getControllerSkinHolder(), true);
        Skins.setNick(controlled, controll.getControllerNickName());

        // The controller moves to where the target stood, using the location saved before any
        // teleport.
        controller.teleport(controll.getControlledLocation());
        for(Player p : Bukkit.getOnlinePlayers())
        {
            p.hidePlayer(controlled);
        }

        SpectatorMode.spectate(controlled);
        SpectatorMode.spectate(controlled, controller);

        controller.sendMessage(ChatColor.DARK_GREEN + "Successfully controlling " + ChatColor.YELLOW + controlled.getName());
    }

    public static void stopControlling(Player controller)
    {
        for(int i = 0; i < controllers.size(); i++)
        {
            Controll controll = controllers.get(i);

            // Matches by name, and only the first matching pair is undone; with no match nothing
            // happens.
            if(controll.getController().getName().equals(controller.getName()))
            {
                // Each player gets back the nick and skin saved when control began.
                Skins.setSkin(controll.getControlled(), controll.getControlledSkinHolder(), true);
                Skins.setNick(controll.getControlled(), controll.getControlledNickName());
                Skins.setSkin(controller, controll.getControllerSkinHolder(), true);
                Skins.setNick(controller, controll.getControllerNickName());

                // The target reappears at the controller's current position, then the controller
                // goes back to where it stood before taking control.
                controll.getControlled().teleport(controller);

                for(Player p : Bukkit.getOnlinePlayers())
                {
                    p.showPlayer(controll.getControlled());
                }

                controller.teleport(controll.getControllerLocation());

                SpectatorMode.stopSpectatePlayer(controll.getControlled());
                SpectatorMode.stopSpectate(controll.getControlled());

                controller.sendMessage(ChatColor.DARK_GREEN + "You are no longer controlling " + ChatColor.YELLOW + controll.getControlled().getName());

                // Removes by index and breaks at once, so the loop never reads a shifted index.
                controllers.remove(i);
                break;
            }
        }
    }

    public static void init(PlayerController plugin)
    {
        //Load the controllitems
        controllItem = new ItemStack(Material.HEART_OF_THE_SEA);
        ItemMeta meta = controllItem.getItemMeta();

        meta.setDisplayName("Controller");
        List<String> lore = new ArrayList<>();
        lore.add("This artifact was made in");
        lore.add("a ancient city by the start of time.");
        lore.add("This powerfull item may");
        lore.add("controll any player in this world.");

        meta.setLore(lore);
        controllItem.setItemMeta(meta);

        // Stores the plugin here so that updateLocation can schedule against it.
        setPlugin(plugin);
    }

    @EventHandler
    public static void getRightClick(PlayerInteractEvent e)
    {
        if(!(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK))
        {
            return;
        }
        if(e.getItem() == null)
        {
            return;
        }
        // Compares the whole meta, both display name and lore, so another item of the same
        // material does not open the menu.
        if(!e.getItem().getItemMeta().equals(controllItem.getItemMeta()))
        {
            return;
        }
        Player player = e.getPlayer();

        ControllInventory inventory = new ControllInventory();
        player.openInventory(inventory.getInventory());
    }

    @EventHandler
    public static void inventoryClick(InventoryClickEvent e)
    {
        if(e.getInventory() == null)
        {
            return;
        }
        // Only the player-select menu is handled; clicks in it are cancelled so no item can be
        // taken out.
        if(!(e.getInventory().getHolder() instanceof ControllInventory))
        {
            return;
        }
        e.setCancelled(true);
        Player p = (Player) e.getWhoClicked();

        if(e.getCurrentItem() == null)
        {
            return;
        }

        if(e.getCurrentItem().getType() == Material.PLAYER_HEAD || e.getCurrentItem().getType() == Material.LEGACY_SKULL_ITEM)
        {
            String controlled = e.getCurrentItem().getItemMeta().getDisplayName();

            p.closeInventory();

            //The head is named after the player's display name
            Player controlledPlayer = null;
            for(Player online : Bukkit.getOnlinePlayers())
            {
                // If several online players share the display name, the last one found is chosen.
                if(online.getDisplayName().equals(controlled))
                {
                    controlledPlayer = online;
                }
            }
            //The player may have left since the inventory was opened
            if(controlledPlayer == null)
            {
                return;
            }
            controll(p, controlledPlayer);

        }
        else if(e.getCurrentItem().getType() == Material.HEART_OF_THE_SEA)
        {
            stopControlling(p);
        }
    }

    public static void giveController(Player player)
    {
        player.getInventory().addItem(controllItem);
    }

    public Controll(Player controller, Player controlled)
    {
        //Null Check
        if(controller == null || controlled == null)
            return;

        this.controller = controller;
        this.controlled = controlled;

        this.controllerLocation = controller.getLocation();
        this.controlledLocation = controlled.getLocation();

        // Falls back to the account name when Skins has no nick or skin stored, so restoring later
        // always has a value.
        controllerNickName = ((Skins.getNick(controller) != null) ? Skins.getNick(controller) : controller.getName());
        controllerSkinHolder = ((Skins.getSkin(controller) != null) ? Skins.getSkin(controller) : controller.getName());
        controlledNickName = ((Skins.getNick(controlled) != null) ? Skins.getNick(controlled) : controlled.getName());
        controlledSkinHolder = ((Skins.getSkin(controlled) != null) ? Skins.getSkin(controlled) : controlled.getName());
    }

    /**
     * Both lookups compare by name and scan every active pair.
     */
    public static boolean isControlled(Player player)
    {
        for(int i = 0; i < controllers.size(); i++)
        {
            Controll controll = controllers.get(i);

            if(controll.getControlled().getName().equals(player.getName()))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean areControlling(Player player)
    {
        for(int i = 0; i < controllers.size(); i++)
        {
            Controll controll = controllers.get(i);

            if(controll.getController().getName().equals(player.getName()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live list, so callers see and can change the shared state.
     */
    public static List<Controll> getControllers() {
        return controllers;
    }

    public Player getController()
    {
        return controller;
    }
    public Player getControlled()
    {
        return controlled;
    }

    public Location getControllerLocation() {
        return controllerLocation;
    }
    public Location getControlledLocation() {
        return controlledLocation;
    }

    public String getControllerNickName() {
        return controllerNickName;
    }
    public String getControllerSkinHolder() {
        return controllerSkinHolder;
    }
    public String getControlledNickName() {
        return controlledNickName;
    }
    public String getControlledSkinHolder() {
        return controlledSkinHolder;
    }
}
