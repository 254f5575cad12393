package com.pelveVex.controller.utills;

import java.util.HashMap;

import org.bukkit.entity.Player;

import xyz.haoshoku.nick.api.NickAPI;

public class Skins {

	/**
	 * Both maps are keyed by player name; entries stay until cleared.
	 */
	private static HashMap<String, String> nicks = new HashMap<>();
	private static HashMap<String, String> skins = new HashMap<>();

	public static void setSkin(Player player, String skin, boolean forceSkin) {
		// Unless forced, a name other than the player's own is looked up as another player's
		// current skin; if that player has none, the name itself is the skin.
		if (!forceSkin && !player.getName().equals(skin) && skin != null) skin = skins.getOrDefault(skin, skin);
		if (skin == null) {
			clearSkin(player);
			return;
		}
		skins.put(player.getName(), skin);

		NickAPI.setSkin(player, skin);
		NickAPI.refreshPlayer(player);
	}
	
	public static void clearSkin(Player player) {
		skins.remove(player.getName());
		
		NickAPI.resetSkin(player);
        NickAPI.refreshPlayer(player);
	}

	public static void setNick(Player player, String nick) {
		if (nick == null) {
			clearNick(player);
			return;
		}
		nicks.put(player.getName(), nick);

		NickAPI.nick(player, nick);
		NickAPI.refreshPlayer(player);
	}
	
	public static void clearNick(Player player) {
		nicks.remove(player.getName());
		
		NickAPI.resetNick(player);
        NickAPI.refreshPlayer(player);
	}

	public static String getNick(Player player) {
		return nicks.get(player.getName());
	}
	
	public static String getSkin(Player player) {
		return skins.get(player.getName());
	}

}
