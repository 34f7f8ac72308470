/*
 * Tracks who is a hunter and who is hunted, and carries out the actions the commands and listener
 * invoke. Its constructor wires up both commands and the listener and starts a timer that records
 * each hunted player's location per world. That record lets the compass point to a player's last
 * position in a world they have left. Adding a player to one role removes the other, and hunters
 * carry COMPASS_ITEM while they hold the role.
 */
package com.talvifen.minecraftmanhunt.hunter;

import com.talvifen.minecraftmanhunt.MinecraftManhunt;
import com.talvifen.minecraftmanhunt.util.ItemBuilder;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;

public class HunterManager {

	private static final BaseComponent[] HEALED_COMPONENT = new ComponentBuilder()
			.color(ChatColor.GREEN)
			.append("You have been healed")
			.create();
	private static final BaseComponent[] NO_TRACK_COMPONENT = new ComponentBuilder()
			.color(ChatColor.RED)
			.append("No players to track")
			.create();
	/**
	 * Shared compass template, identified only by its display name in isCompassItem. The
	 * enchantment with hidden enchants gives the item a glint without listing the enchantment.
	 */
	public static final ItemStack COMPASS_ITEM = new ItemBuilder(Material.COMPASS)
			.withName("&cHunter's Compass")
			.withEnchantment(Enchantment.ARROW_INFINITE, 10)
			.withFlags(ItemFlag.HIDE_ENCHANTS)
			.withLore("&7Right click to point to", "&7the nearest hunted player")
			.build();
	/**
	 * Milliseconds between compass uses; also the expiry of the listener's cooldown cache.
	 */
	public static final int COMPASS_COOLDOWN = 3000;

	/**
	 * A present key means the player is hunted. The value maps each world name the player was seen
	 * in while hunted to the last recorded location there.
	 */
	private final Map<UUID, Map<String, Location>> hunted = Maps.newHashMap();
	private final Set<UUID> hunters = Sets.newHashSet();

	/**
	 * Returns false for null items or items without a display name, and true for any item whose
	 * display name equals the compass's.
	 */
	public static boolean isCompassItem(ItemStack item) {
		return item != null &&
				item.hasItemMeta() &&
				item.getItemMeta().hasDisplayName() &&
				item.getItemMeta().getDisplayName().equals(COMPASS_ITEM.getItemMeta().getDisplayName());
	}

	public HunterManager(MinecraftManhunt plugin) {
		plugin.getCommand("hunter").setExecutor(new HunterCommand(this));
		plugin.getCommand("hunted").setExecutor(new HuntedCommand(this));
		Bukkit.getPluginManager().registerEvents(new HunterListener(plugin, this), plugin);
		// Remember each hunted player's last location per world
		Bukkit.getScheduler().runTaskTimer(plugin, () -> {
			// Runs every 10 ticks, starting after 10, and overwrites only the entry for each
			// player's current world; entries for other worlds keep their last value.
			for (UUID huntedUuid : hunted.keySet()) {
				Player player = Bukkit.getPlayer(huntedUuid);
				hunted.get(huntedUuid).put(player.getWorld().getName(), player.getLocation());
			}
		}, 10, 10);
	}

	public void addHunted(Player hunted) {
		// Putting a fresh map discards previously recorded locations, even when the player was
		// already hunted.
		this.hunted.put(hunted.getUniqueId(), Maps.newHashMap());
		removeHunter(hunted);
	}

	public void removeHunted(Player hunted)  {
		this.hunted.remove(hunted.getUniqueId());
	}

	public void addHunter(Player hunter) {
		hunters.add(hunter.getUniqueId());
		removeHunted(hunter);
		hunter.getInventory().addItem(COMPASS_ITEM);
	}

	public void removeHunter(Player hunter) {
		hunters.remove(hunter.getUniqueId());
		// Matching stacks are gathered first and removed afterwards, so the inventory is not
		// changed during its own iteration.
		Set<ItemStack> removing = Sets.newHashSet();
		for (ItemStack item : hunter.getInventory()) {
			if (isCompassItem(item)) {
				removing.add(item);
			}
		}
		for (ItemStack remove : removing) {
			hunter.getInventory().removeItem(remove);
		}
	}

	public boolean isHunter(Player player) {
		return hunters.contains(player.getUniqueId());
	}

	public boolean isHunted(Player player) {
		return hunted.containsKey(player.getUniqueId());
	}

	public void displayNearest(Player player, ItemStack item) {
		Player nearest = null;
		Location trackingLocation = null;
		// Candidates are compared by squared distance, which keeps the same order without square
		// roots; for example, 9 (3 blocks) beats 16 (4 blocks).
		double distance = Double.MAX_VALUE;
		for (UUID uuid : hunted.keySet()) {
			Player potentialPlayer = Bukkit.getPlayer(uuid);
			// Offline players and players in other worlds are skipped, because Location distance
			// methods reject locations in different worlds.
			if (potentialPlayer == null || !potentialPlayer.getWorld().equals(player.getWorld())) continue;
			double comparativeDistance = player.getLocation().distanceSquared(potentialPlayer.getLocation());
			if (comparativeDistance < distance) {
				nearest = potentialPlayer;
				distance = comparativeDistance;
				trackingLocation = potentialPlayer.getLocation();
			}
		}
		if (nearest == null) {
			// Nobody hunted is in this world; fall back to their last known locations here
			String worldName = player.getWorld().getName();
			for (Map.Entry<UUID, Map<String, Location>> huntedEntry : hunted.entrySet()) {
				Map<String, Location> locations = huntedEntry.getValue();
				if (!locations.containsKey(worldName)) continue;
				Location location = locations.get(worldName);
				double comparativeDistance = player.getLocation().distanceSquared(location);
				if (comparativeDistance < distance) {
					nearest = Bukkit.getPlayer(huntedEntry.getKey());
					distance = comparativeDistance;
					trackingLocation = location;
				}
			}
			if (nearest == null) {
				player.spigot().sendMessage(ChatMessageType.ACTION_BAR, NO_TRACK_COMPONENT);
				player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
				return;
			}
		}
		CompassMeta compassMeta = (CompassMeta) item.getItemMeta();
		// With tracking off, the compass points at the location without needing a lodestone block
		// there.
		compassMeta.setLodestone(trackingLocation);
		compassMeta.setLodestoneTracked(false);
		item.setItemMeta(compassMeta);
		player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new ComponentBuilder()
				.color(ChatColor.GOLD)
				.append("Tracking ")
				.append(nearest.getName())
				.append(" (")
				.append(String.valueOf((int) player.getLocation().distance(trackingLocation)))
				.append("m away)")
				.create());
		player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1f, 1f);
	}

	public int makeAllHunters() {
		int count = 0;
		for (Player player : Bukkit.getOnlinePlayers()) {
			// Players with either role are skipped, so the returned count covers only newly
			// promoted players.
			if (isHunter(player) || isHunted(player)) continue;
			addHunter(player);
			count++;
		}
		return count;
	}

	public int makeAllHunted() {
		int count = 0;
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (isHunted(player) || isHunter(player)) continue;
			addHunted(player);
			count++;
		}
		return count;
	}

	public void healAllHunters() {
		for (UUID uuid : hunters) {
			Player player = Bukkit.getPlayer(uuid);
			if (player == null) continue;
			// Health is set to the attribute's base value rather than any modified maximum; a food
			// level of 20 is a full bar.
			player.setHealth(player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
			player.setFoodLevel(20);
			player.spigot().sendMessage(ChatMessageType.ACTION_BAR, HEALED_COMPONENT);
		}
	}

	public void healAllHunted() {
		// Offline UUIDs are skipped; healing and the action-bar message go only to online hunted
		// players.
		for (UUID uuid : hunted.keySet()) {
			Player player = Bukkit.getPlayer(uuid);
			if (player == null) continue;
			player.setHealth(player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
			player.setFoodLevel(20);
			player.spigot().sendMessage(ChatMessageType.ACTION_BAR, HEALED_COMPONENT);
		}
	}

}
