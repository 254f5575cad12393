// Stand-in for the game server's API, which no registry serves.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/** A mob takes an entity as its target. */
public class EntityTargetEvent extends Event {
    private final Entity target;

    public EntityTargetEvent(Entity target) { this.target = target; }

    public Entity getTarget() { return target; }
}
