/*
 * Turns a configuration section or a plain map into an ItemStack. buildFromSection copies the
 * section's top-level keys into a map and passes it to buildFromMap. That method requires
 * "material" and then applies the optional keys amount, damage, name, lore, custom-model-data and
 * enchantments. Values are cast straight to the expected types, so numeric keys must hold ints,
 * material and name strings, and lore and enchantments string lists.
 */
package com.talvifen.minecraftmanhunt.util;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.Validate;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A utility class which contains helpful methods for creating
 * {@link ItemStack} instances.
 */
public final class ItemUtil {

    /**
     * Builds an {@link ItemStack} from a configuration section.
     *
     * @param section the section to create the item from.
     * @return the item.
     */
    public static ItemStack buildFromSection(ConfigurationSection section) {
        Map<String, Object> data = Maps.newHashMap();

        // getKeys(false) reads only direct children, so nested sections are stored as section
        // objects rather than flattened.
        for (String key : section.getKeys(false)) {
            data.put(key, section.get(key));
        }

        return buildFromMap(data);
    }

    /**
     * Builds an {@link ItemStack} from a map of properties -> values.
     *
     * @param data the map to create the item from.
     * @return the item.
     */
    public static ItemStack buildFromMap(Map<String, Object> data) {
        Validate.isTrue(data.containsKey("material"), "'material' key must be present in item map");

        // valueOf needs the exact enum constant name, such as "DIAMOND_SWORD"; any other spelling
        // throws IllegalArgumentException.
        Material material = Material.valueOf((String) data.get("material"));
        int amount = 1;

        if (data.containsKey("amount")) {
            amount = (int) data.get("amount");
        }

        ItemStack item = new ItemStack(material, amount);
        ItemMeta meta = item.getItemMeta();

        // Items without meta return here with only material and amount set, and every other key is
        // ignored.
        if (meta == null) {
            return item;
        }

        if (data.containsKey("damage")) {
            int damage = (int) data.get("damage");
            ((Damageable) meta).setDamage(damage);
        }

        if (data.containsKey("name")) {
            // '&' codes become colour codes, so "&cSword" shows in red.
            String name = ChatColor.translateAlternateColorCodes('&', (String) data.get("name"));
            meta.setDisplayName(name);
        }

        if (data.containsKey("lore")) {
            List<String> lore = (List<String>) data.get("lore");
            meta.setLore(lore);
        }

        if (data.containsKey("custom-model-data")) {
            int customModelData = (int) data.get("custom-model-data");
            meta.setCustomModelData(customModelData);
        }

        if (data.containsKey("enchantments")) {
            List<String> enchantments = (List<String>) data.get("enchantments");

            for (String enchantmentName : enchantments) {
                // For "sharpness: 5" the split at the first colon gives name "sharpness" and level
                // 5 after trimming; the name is not trimmed and is looked up in the minecraft
                // namespace.
                int splitIndex = enchantmentName.indexOf(":");

                Validate.isTrue(splitIndex != -1, "Enchantment format must be 'enchantname: level'");

                String name = enchantmentName.substring(0, splitIndex);
                int level = Integer.parseInt(enchantmentName.substring(splitIndex + 1).trim());

                Enchantment enchantment = Enchantment.getByKey(NamespacedKey.minecraft(name));
                Validate.isTrue(enchantment != null, "Enchantment " + enchantmentName + " could not be found");
                // Passing true allows levels above the normal maximum.
                meta.addEnchant(enchantment, level, true);
            }
        }

        // getItemMeta hands out a copy, so none of the edits take effect until the meta is written
        // back.
        item.setItemMeta(meta);
        return item;
    }

    private ItemUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
