// Stand-in for the Bukkit API: the materials the plug-in uses. AIR is no item and has no meta.
package org.bukkit;

public enum Material {
    AIR, COMPASS
}
