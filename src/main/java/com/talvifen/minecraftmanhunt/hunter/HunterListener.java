/*
 * Enforces the hunter compass rules through Bukkit events. A right click with the compass
 * retargets it, subject to a cooldown. The compass cannot be dropped or lost on death, hunters get
 * a new one on respawn, and quitting clears both roles. Two Guava caches keyed by player UUID
 * carry the timing state: an entry's presence means a window is active, and expiry after write
 * ends it without any cleanup task.
 */
package com.talvifen.minecraftmanhunt.hunter;

import com.talvifen.minecraftmanhunt.MinecraftManhunt;
import com.talvifen.minecraftmanhunt.util.Time;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class HunterListener implements Listener {

	private final MinecraftManhunt plugin;
	private final HunterManager hunterManager;
	/**
	 * Each value is the time of next allowed use. The entry expires COMPASS_COOLDOWN (3000) ms
	 * after a successful use, so presence alone decides whether the cooldown applies.
	 */
	private final Cache<UUID, Long> compassCooldowns;
	/**
	 * Written on each successful use and expiring after 500 ms. While it is present, clicks during
	 * the cooldown send no message.
	 */
	private final Cache<UUID, Boolean> spamCooldowns;

	public HunterListener(MinecraftManhunt plugin, HunterManager hunterManager) {
		this.plugin = plugin;
		this.hunterManager = hunterManager;
		this.compassCooldowns = CacheBuilder.newBuilder()
				.expireAfterWrite(HunterManager.COMPASS_COOLDOWN, TimeUnit.MILLISECONDS)
				.build();
		this.spamCooldowns = CacheBuilder.newBuilder()
				.expireAfterWrite(500, TimeUnit.MILLISECONDS)
				.build();
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		// Clearing both roles on quit also strips any compass from the leaving player's inventory
		// and drops their stored last locations.
		hunterManager.removeHunter(player);
		hunterManager.removeHunted(player);
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		// Only right clicks, in the air or on a block, use the compass; left clicks and physical
		// actions pass through.
		if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		if (!hunterManager.isHunter(event.getPlayer())) {
			return;
		}
		ItemStack item = event.getItem();
		// Matching is by display name, so any item carrying the compass's name counts.
		if (!HunterManager.isCompassItem(item)) {
			return;
		}
		Player player = event.getPlayer();
		Long nextUse = compassCooldowns.getIfPresent(player.getUniqueId());
		// Example: a use at t=0 stores 3000. A click at t=300 is silent because the spam entry
		// still exists. A click at t=1200 shows the remaining 1800 ms formatted by
		// Time.formatTime.
		if (nextUse == null) {
			hunterManager.displayNearest(player, item);
			compassCooldowns.put(player.getUniqueId(), System.currentTimeMillis() + HunterManager.COMPASS_COOLDOWN);
			spamCooldowns.put(player.getUniqueId(), true);
		} else {
			// Only show the cooldown message once the short spam window has passed
			Boolean spamming = spamCooldowns.getIfPresent(player.getUniqueId());
			if (spamming == null) {
				String remaining = Time.formatTime(nextUse - System.currentTimeMillis());
				player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new ComponentBuilder()
						.color(ChatColor.RED)
						.append("You can use this again in ")
						.append(remaining)
						.create());
			}
		}
	}

	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent event) {
		if (HunterManager.isCompassItem(event.getItemDrop().getItemStack())) {
			// Cancelling the drop keeps the compass in the player's inventory.
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		// Compasses are stripped from the death drops so none lands in the world.
		event.getDrops().removeIf(HunterManager::isCompassItem);
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event) {
		Player player = event.getPlayer();
		if (hunterManager.isHunter(player)) {
			// Only players still in the hunter set get a replacement, since onPlayerDeath removed
			// the old compass from the drops.
			player.getInventory().addItem(HunterManager.COMPASS_ITEM);
		}
	}

	public HunterListener(MinecraftManhunt plugin, HunterManager hunterManager, Cache<UUID, Long> compassCooldowns,
			Cache<UUID, Boolean> spamCooldowns) {
		this.plugin = plugin;
		this.hunterManager = hunterManager;
		this.compassCooldowns = compassCooldowns;
		this.spamCooldowns = spamCooldowns;
	}

}
