// Stand-in for the game server's API, which no registry serves.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event {
    private final Player player;

    public BlockPlaceEvent(Player player) { this.player = player; }

    public Player getPlayer() { return player; }
}
