// Stand-in for the Bukkit API: an online player. What the player gets is printed as "[Name] text", without colours.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Consumer;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final String name;
    private final UUID uniqueId;
    private final boolean op;
    private final Consumer<String> out;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Spigot spigot = new Spigot();
    private Location location;
    private double health = 20;
    private int foodLevel = 20;

    /** Stand-in only: an op has every permission, other players none. */
    public Player(String name, boolean op, Location location, Consumer<String> out) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.op = op;
        this.location = location;
        this.out = out;
    }

    public String getName() { return name; }

    public UUID getUniqueId() { return uniqueId; }

    public World getWorld() { return location.getWorld(); }

    public Location getLocation() { return location; }

    public void teleport(Location location) { this.location = location; }

    public PlayerInventory getInventory() { return inventory; }

    /**
     * Gives a new instance with base value 20 for any attribute, unlike Bukkit, which returns the
     * player's own attribute instance.
     */
    public AttributeInstance getAttribute(Attribute attribute) { return new AttributeInstance(20); }

    public double getHealth() { return health; }

    /**
     * Takes any value here, while Bukkit throws IllegalArgumentException below zero or above the
     * maximum health.
     */
    public void setHealth(double health) { this.health = health; }

    public int getFoodLevel() { return foodLevel; }

    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }

    @Override
    public boolean hasPermission(String permission) { return op; }

    @Override
    public void sendMessage(String message) { out.accept("[" + name + "] " + ChatColor.stripColor(message)); }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        out.accept("[" + name + "] (sound) " + sound);
    }

    public Spigot spigot() { return spigot; }

    public class Spigot {

        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            String place = type == ChatMessageType.ACTION_BAR ? "(action bar) " : "";
            out.accept("[" + name + "] " + place + BaseComponent.toPlainText(components));
        }
    }
}
