/*
 * Tracks spectators in a static map from each spectator to the player it watches and enforces
 * spectator rules. init must run before the rest matters: it starts a task that updates visibility
 * every tick and registers a listener that cancels damage, mob targeting and block breaking or
 * placing for spectators. The static methods only change map entries and flight, and the task and
 * listener read them.
 */
package com.pelveVex.controller.utills;

import com.pelveVex.controller.PlayerController;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;

public class SpectatorMode implements Listener {

	private static PlayerController plugin;
	/**
	 * Keys are spectators and a null value means spectating nobody, so isASpectator checks the
	 * key, not the value.
	 */
	private static HashMap<Player, Player> spectators = new HashMap<>();

	public static void init(PlayerController plugin) {
		// Every tick: hide spectators from everyone, keep non-spectators visible to all but their spectators
		plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {

			@Override
			public void run() {
				// Spectators are hidden from every online player, including other spectators.
				// Re-showing skips a player's own spectators, so a spectator's hidden target
				// stays hidden from it.
				for (Player p : Bukkit.getOnlinePlayers()) {
					if (isASpectator(p)) {
						for (Player p1 : Bukkit.getOnlinePlayers()) p1.hidePlayer(p);
						Player target = getSpectatingTarget(p);
						if (target != null) p.hidePlayer(target);
					} else {
						for (Player p1 : Bukkit.getOnlinePlayers()) 
							if (!p.equals(getSpectatingTarget(p1))) p1.showPlayer(p);
					}
				}
			}
			
		}, 0, 1);
		
		SpectatorMode.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(new SpectatorMode(), plugin);
	}

	public static void spectate(Player spectator, Player playerToSpectate) {
		// Enrols the spectator first if needed, so even a refused target below leaves it a
		// spectator.
		if (!isASpectator(spectator)) spectate(spectator);
		// A spectator can't be watched; the spectator keeps its old target, or null if it was just
		// enrolled.
		if (isASpectator(playerToSpectate)) return;
		spectators.put(spectator, playerToSpectate);
	}

	public static void stopSpectatePlayer(Player spectator) {
		Player spectatedPlayer = spectators.get(spectator);
		if (spectatedPlayer == null) return;
		// Detaches the spectator if it is riding its target.
		spectatedPlayer.removePassenger(spectator);
		// Keeps the key with a null target so the player stays a spectator.
		spectators.put(spectator, null);

	}

	public static void stopSpectate(Player player) {
		if (getSpectatingTarget(player) != null)stopSpectatePlayer(player);
		// Removing the key ends spectator mode, which also ends its protections.
		spectators.remove(player);
		player.setAllowFlight(false);
		player.setFlying(false);
	}

	public static void spectate(Player player) {
		spectators.put(player, null);
		player.setAllowFlight(true);
	}

	public static boolean isASpectator(Player player) {
		return spectators.containsKey(player);
	}

	public static Player getSpectatingTarget(Player player) {
		return spectators.get(player);
	}

	public static Player getSpectator(Player p) {
		// When several spectators watch p, whichever the map yields first is returned; null if
		// none.
		for (Player p1 : spectators.keySet()) if (p.equals(spectators.get(p1))) return p1;
		return null;
	}

	@EventHandler
	public void damageEvent(EntityDamageEvent e) {
		if (!(e.getEntity() instanceof Player)) return;
		Player p = (Player) e.getEntity();
		if (isASpectator(p)) e.setCancelled(true);
	}
	
	@EventHandler
	public void targetEvent(EntityTargetEvent e) {
		if (!(e.getTarget() instanceof Player)) return;
		Player p = (Player) e.getTarget();
		if (isASpectator(p)) e.setCancelled(true);
	}
	
	@EventHandler
	public void blockBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		if (isASpectator(p)) e.setCancelled(true);
	}

	@EventHandler
	public void blockPlace(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		if (isASpectator(p)) e.setCancelled(true);
	}
	
}
