/*
 * Starts the plugin: enabling it builds a HunterManager, which registers the commands, the
 * listener and the location timer.
 */
package com.talvifen.minecraftmanhunt;

import com.talvifen.minecraftmanhunt.hunter.HunterManager;

import org.bukkit.plugin.java.JavaPlugin;

public class MinecraftManhunt extends JavaPlugin {

	@Override
	public void onEnable() {
		new HunterManager(this);
	}

}
