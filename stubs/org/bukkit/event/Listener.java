// Stand-in for the game server's API, which no registry serves.
package org.bukkit.event;

public interface Listener {
}
