// Stand-in for the game server's API, which no registry serves.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {
    private Location location;

    public Entity(String name, Location location) {
        super(name);
        this.location = location;
    }

    public Location getLocation() { return location; }

    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public boolean teleport(Entity destination) { return teleport(destination.getLocation()); }

    /** Nothing here rides another entity, so there is never a passenger to remove. */
    public boolean removePassenger(Entity passenger) { return false; }
}
