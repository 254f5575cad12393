// Stand-in for the nick plug-in's API, which no registry serves: keeps each player's nick and skin, and prints on a
// refresh the name and skin that the others now see on that player.
package xyz.haoshoku.nick.api;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class NickAPI {
    private static final Map<Player, String> nicks = new HashMap<>();
    private static final Map<Player, String> skins = new HashMap<>();

    public static void nick(Player player, String nick) { nicks.put(player, nick); }

    public static void resetNick(Player player) { nicks.remove(player); }

    public static void setSkin(Player player, String skin) { skins.put(player, skin); }

    public static void resetSkin(Player player) { skins.remove(player); }

    public static void refreshPlayer(Player player) {
        System.out.println("[nick] others see " + player.getName() + " as " + nicks.getOrDefault(player, player.getName())
                + " with the skin of " + skins.getOrDefault(player, player.getName()));
    }
}
