// Stand-in for the game server's API, which no registry serves.
package org.bukkit.event;

/** The events that the plug-in handles; each may be cancelled. */
public class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
