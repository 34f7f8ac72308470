/*
 * Handles the /hunter admin command, mirroring /hunted for the hunter role. After the permission
 * check, the first argument selects adding or removing a named online player as a hunter,
 * promoting every unassigned online player, or healing all hunters. State changes go through the
 * shared HunterManager, and each outcome is reported to the sender in chat.
 */
package com.talvifen.minecraftmanhunt.hunter;

import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HunterCommand implements CommandExecutor {

	private static final String NO_PERMISSION = ChatColor.RED + "You don't have permission (minecraftmanhunt.admin)";
	private static final String USAGE_MESSAGE = ChatColor.RED + "Invalid usage. Please use:\n" +
			"/hunter add <name>\n" +
			"/hunter remove <name>\n" +
			"/hunter all\n" +
			"/hunter healall\n";

	private final HunterManager hunterManager;

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!sender.hasPermission("minecraftmanhunt.admin")) {
			sender.sendMessage(NO_PERMISSION);
			// Returning true here and on every other path stops Bukkit from adding its own usage
			// reply.
			return true;
		}
		if (args.length == 0) {
			sendUsage(sender);
			return true;
		}
		// Uses Locale.ROOT lower-casing, so subcommands match regardless of case or server locale.
		switch (args[0].toLowerCase(Locale.ROOT)) {
			case "add" -> addHunter(sender, args);
			case "remove" -> removeHunter(sender, args);
			case "all" -> makeAllHunters(sender);
			case "healall" -> healAllHunters(sender);
			default -> sendUsage(sender);
		}
		return true;
	}

	private void addHunter(CommandSender sender, String[] args) {
		// Anything other than exactly two arguments, such as a missing or an extra name, shows the
		// usage text.
		if (args.length != 2) {
			sendUsage(sender);
			return;
		}
		Player player = getPlayer(sender, args[1]);
		if (player == null) return;
		// addHunter also clears any hunted state and puts the tracking compass in the player's
		// inventory.
		hunterManager.addHunter(player);
		sender.sendMessage(ChatColor.GREEN + player.getName() + " is now a hunter");
	}

	private void removeHunter(CommandSender sender, String[] args) {
		if (args.length != 2) {
			sendUsage(sender);
			return;
		}
		Player player = getPlayer(sender, args[1]);
		if (player == null) return;
		// removeHunter would silently do nothing for a non-hunter, so this branch reports that
		// case.
		if (!hunterManager.isHunter(player)) {
			sender.sendMessage(ChatColor.RED + player.getName() + " is not a hunter");
			return;
		}
		hunterManager.removeHunter(player);
		sender.sendMessage(ChatColor.GREEN + player.getName() + " is no longer a hunter");
	}

	private void makeAllHunters(CommandSender sender) {
		int hunterCount = hunterManager.makeAllHunters();
		// The count leaves out online players who already had either role.
		sender.sendMessage(ChatColor.GREEN + "Promoted " + hunterCount + " hunters");
	}

	private void healAllHunters(CommandSender sender) {
		hunterManager.healAllHunters();
		sender.sendMessage(ChatColor.GREEN + "Healed all hunters");
	}

	/**
	 * Gives null when no online player has this name, after telling the sender, so callers just
	 * return.
	 */
	private Player getPlayer(CommandSender sender, String name) {
		Player player = Bukkit.getPlayer(name);
		if (player == null) {
			sender.sendMessage(ChatColor.RED + "Could not find player with name '" + name + "'");
		}
		return player;
	}

	private void sendUsage(CommandSender sender) { sender.sendMessage(USAGE_MESSAGE); }

	public HunterCommand(HunterManager hunterManager) { this.hunterManager = hunterManager; }

}
