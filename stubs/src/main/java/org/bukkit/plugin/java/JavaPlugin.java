// Stand-in for the Bukkit API: a plug-in's main class, created and enabled by the stand-in server.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {

    public void onEnable() {}

    /** The command as plugin.yml declares it, or null. */
    public PluginCommand getCommand(String name) { return Bukkit.getPluginCommand(name); }
}
