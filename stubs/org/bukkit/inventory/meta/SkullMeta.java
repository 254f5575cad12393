// Stand-in for the game server's API, which no registry serves.
package org.bukkit.inventory.meta;

/** A head's meta: the player whose head it shows. */
public class SkullMeta extends ItemMeta {
    private String owner;

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }
}
