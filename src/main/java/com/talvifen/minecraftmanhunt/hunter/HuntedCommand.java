/*
 * Handles the /hunted admin command. It checks the admin permission, then dispatches on the first
 * argument: add or remove one named online player, mark every unassigned online player hunted, or
 * heal all hunted players. Each action calls HunterManager, which holds the role state shared with
 * /hunter and the listener, and then reports the outcome to the sender in chat.
 */
package com.talvifen.minecraftmanhunt.hunter;

import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HuntedCommand implements CommandExecutor  {

	private static final String NO_PERMISSION = ChatColor.RED + "You don't have permission (minecraftmanhunt.admin)";
	private static final String USAGE_MESSAGE = ChatColor.RED + "Invalid usage. Please use:" +
			"\n/hunted add <name>" +
			"\n/hunted remove <name>" +
			"\n/hunted all" +
			"\n/hunted healall";

	private final HunterManager hunterManager;

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!sender.hasPermission("minecraftmanhunt.admin")) {
			sender.sendMessage(NO_PERMISSION);
			// onCommand returns true on every path, so Bukkit never prints its own usage text;
			// this class sends USAGE_MESSAGE itself.
			return true;
		}
		if (args.length == 0) {
			sendUsage(sender);
			return true;
		}
		// Matching uses Locale.ROOT and ignores case, so "ADD" or "HealAll" work the same under
		// any server locale.
		switch (args[0].toLowerCase(Locale.ROOT)) {
			case "add" -> addHunted(sender, args);
			case "remove" -> removeHunted(sender, args);
			case "all" -> makeAllHunted(sender);
			case "healall" -> healAllHunted(sender);
			default -> sendUsage(sender);
		}
		return true;
	}

	private void addHunted(CommandSender sender, String[] args) {
		// The command needs exactly a subcommand and one name; "/hunted add" or "/hunted add a b"
		// fall back to the usage text.
		if (args.length != 2) {
			sendUsage(sender);
			return;
		}
		Player player = getPlayer(sender, args[1]);
		if (player == null) return;
		// addHunted also strips the player's hunter role and compasses, so a player holds at most
		// one role.
		hunterManager.addHunted(player);
		sender.sendMessage(ChatColor.GREEN + player.getName() + " is now a hunted player");
	}

	private void removeHunted(CommandSender sender, String[] args) {
		if (args.length != 2) {
			sendUsage(sender);
			return;
		}
		Player player = getPlayer(sender, args[1]);
		if (player == null) return;
		// This check happens here because removeHunted gives no feedback when the player was not
		// hunted.
		if (!hunterManager.isHunted(player)) {
			sender.sendMessage(ChatColor.RED + player.getName() + " is not a hunted player");
			return;
		}
		hunterManager.removeHunted(player);
		sender.sendMessage(ChatColor.GREEN + player.getName() + " is no longer a hunted player");
	}

	private void makeAllHunted(CommandSender sender) {
		int huntedCount = hunterManager.makeAllHunted();
		sender.sendMessage(ChatColor.GREEN + "Made " + huntedCount + " players hunted");
	}

	private void healAllHunted(CommandSender sender) {
		hunterManager.healAllHunted();
		sender.sendMessage(ChatColor.GREEN + "Healed all hunted players");
	}

	/**
	 * Looks up an online player by name. If none matches, it tells the sender and returns null,
	 * and callers simply stop on null.
	 */
	private Player getPlayer(CommandSender sender, String name) {
		Player player = Bukkit.getPlayer(name);
		if (player == null) {
			sender.sendMessage(ChatColor.RED + "Could not find player with name '" + name + "'");
		}
		return player;
	}

	private void sendUsage(CommandSender sender) { sender.sendMessage(USAGE_MESSAGE); }

	public HuntedCommand(HunterManager hunterManager) { this.hunterManager = hunterManager; }

}
