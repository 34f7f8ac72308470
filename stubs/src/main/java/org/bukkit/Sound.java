// Stand-in for the Bukkit API: the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
    ENTITY_VILLAGER_NO, BLOCK_NOTE_BLOCK_PLING
}
