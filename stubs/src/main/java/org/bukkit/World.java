// Stand-in for the Bukkit API: a world, known by its name; equal names are the same world.
package org.bukkit;

public record World(String name) {

    public String getName() { return name; }
}
