// Stand-in for the game server's API, which no registry serves.
package org.bukkit;

public record Location(double x, double y, double z) {
}
