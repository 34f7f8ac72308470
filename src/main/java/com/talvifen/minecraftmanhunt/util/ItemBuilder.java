package com.talvifen.minecraftmanhunt.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A builder for {@link ItemStack} instances. Names and lore may use
 * '&' colour codes.
 */
public final class ItemBuilder {

    private final ItemStack item;
    private final ItemMeta meta;

    /**
     * Starts a single item of the given material.
     *
     * @param material the material of the item.
     */
    public ItemBuilder(Material material) {
        this.item = new ItemStack(material, 1);
        this.meta = item.getItemMeta();
    }

    /**
     * Sets the display name.
     *
     * @param name the name, with '&' colour codes.
     * @return this builder.
     */
    public ItemBuilder withName(String name) {
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        return this;
    }

    /**
     * Adds an enchantment, even above its usual maximum level.
     *
     * @param enchantment the enchantment to add.
     * @param level the level of the enchantment.
     * @return this builder.
     */
    public ItemBuilder withEnchantment(Enchantment enchantment, int level) {
        meta.addEnchant(enchantment, level, true);
        return this;
    }

    /**
     * Adds item flags, such as hiding the enchantments.
     *
     * @param flags the flags to add.
     * @return this builder.
     */
    public ItemBuilder withFlags(ItemFlag... flags) {
        meta.addItemFlags(flags);
        return this;
    }

    /**
     * Sets the lore, one line for each string.
     *
     * @param lore the lines, with '&' colour codes.
     * @return this builder.
     */
    public ItemBuilder withLore(String... lore) {
        List<String> lines = new ArrayList<>();

        for (String line : lore) {
            lines.add(ChatColor.translateAlternateColorCodes('&', line));
        }

        meta.setLore(lines);
        return this;
    }

    /**
     * Builds the item with everything set so far.
     *
     * @return the item.
     */
    public ItemStack build() {
        // The meta is a copy, so it reaches the item only once it is written back here.
        item.setItemMeta(meta);
        return item;
    }
}
