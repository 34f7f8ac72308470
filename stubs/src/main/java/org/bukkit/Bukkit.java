// Stand-in for the Bukkit API: the static entry point, holding the stand-in server's players and commands.
package org.bukkit;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static final Map<UUID, Player> players = new LinkedHashMap<>();
    private static final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private static PluginManager pluginManager = new PluginManager();
    private static BukkitScheduler scheduler = new BukkitScheduler();

    /** Stand-in only: empties the server before a plug-in is loaded. */
    public static void reset() {
        players.clear();
        commands.clear();
        pluginManager = new PluginManager();
        scheduler = new BukkitScheduler();
    }

    /** Stand-in only: a player joins or leaves. */
    public static void addPlayer(Player player) { players.put(player.getUniqueId(), player); }

    public static void removePlayer(Player player) { players.remove(player.getUniqueId()); }

    /** Stand-in only: a command read from plugin.yml. */
    public static void addCommand(PluginCommand command) { commands.put(command.getName(), command); }

    public static PluginCommand getPluginCommand(String name) { return commands.get(name); }

    public static Player getPlayer(String name) {
        for (Player player : players.values()) {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public static Player getPlayer(UUID uuid) { return players.get(uuid); }

    public static Collection<Player> getOnlinePlayers() { return Collections.unmodifiableCollection(players.values()); }

    public static PluginManager getPluginManager() { return pluginManager; }

    public static BukkitScheduler getScheduler() { return scheduler; }

    private Bukkit() {}
}
