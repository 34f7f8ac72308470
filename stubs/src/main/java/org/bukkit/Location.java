// Stand-in for the Bukkit API: a point in a world. It cannot be changed, so every holder has its own copy.
package org.bukkit;

public record Location(World world, double x, double y, double z) {

    public World getWorld() { return world; }

    public double distanceSquared(Location other) {
        if (world == null || other.world == null || !world.equals(other.world)) {
            throw new IllegalArgumentException("Cannot measure distance between " + world + " and " + other.world);
        }
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }

    public double distance(Location other) { return Math.sqrt(distanceSquared(other)); }

    @Override
    public String toString() { return world.getName() + " " + x + " " + y + " " + z; }
}
