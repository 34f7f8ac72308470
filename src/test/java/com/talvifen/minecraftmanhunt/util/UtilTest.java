/*
 * Unit tests for ItemUtil, Time and Text. They build items from a configuration section or a map,
 * check the errors for bad input, round-trip durations between milliseconds and strings such as
 * 1d2h3m4s, and substitute numbered %n variables.
 */
package com.talvifen.minecraftmanhunt.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.bukkit.Material;
import org.bukkit.configuration.MemoryConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class UtilTest {

    @Test
    void buildsAnItemFromASection() {
        MemoryConfiguration section = new MemoryConfiguration();
        section.set("material", "COMPASS");
        section.set("amount", 2);
        section.set("damage", 3);
        section.set("name", "&cTracker");
        section.set("lore", List.of("one", "two"));
        section.set("custom-model-data", 7);
        // Each entry is "key: level"; here level 10 is kept even though it is above the
        // enchantment's usual maximum.
        section.set("enchantments", List.of("infinity: 10"));
        ItemStack item = ItemUtil.buildFromSection(section);
        ItemMeta meta = item.getItemMeta();
        assertEquals(2, item.getAmount());
        // The "&c" code becomes the section sign followed by c.
        assertEquals(List.of("\u00A7cTracker", List.of("one", "two"), 7, 3, 10), List.of(meta.getDisplayName(),
                meta.getLore(), meta.getCustomModelData(), meta.getDamage(), meta.getEnchantLevel(Enchantment.ARROW_INFINITE)));
    }

    @Test
    void itemErrorsAndItemsWithoutMeta() {
        // A map without a material throws.
        assertThrows(IllegalArgumentException.class, () -> ItemUtil.buildFromMap(Map.of("name", "x")));
        // An entry with no level and an entry with an unknown key both throw.
        for (String enchantment : List.of("infinity", "nothing:1")) {
            assertThrows(IllegalArgumentException.class,
                    () -> ItemUtil.buildFromMap(Map.of("material", "COMPASS", "enchantments", List.of(enchantment))));
        }
        // AIR has no meta, so the name is dropped and no meta is set.
        ItemStack air = ItemUtil.buildFromMap(Map.of("material", "AIR", "name", "x"));
        assertEquals(Material.AIR, air.getType());
        assertFalse(air.hasItemMeta());
    }

    @Test
    void formatsAndParsesTime() {
        // 93,784,000 ms = 86,400,000 (1d) + 7,200,000 (2h) + 180,000 (3m) + 4,000 (4s).
        assertEquals("1d2h3m4s", Time.formatTime(93_784_000));
        assertEquals(93_784_000, Time.parseTime("1d2h3m4s"));
        // 90 seconds is 1.5 minutes, which comes back as 1.
        assertEquals(1, Time.parseTime("90s", TimeUnit.MINUTES));
    }

    @Test
    void timeEdgeCases() {
        assertEquals("0s", Time.formatTime(0));
        // Anything under a second formats as 0s, and units that are zero are left out, as in
        // 3,601,000 = 1h1s.
        assertEquals("0s", Time.formatTime(999));
        assertEquals("1h1s", Time.formatTime(3_601_000));
        assertEquals(7_230_000, Time.parseTime("2h30s"));
        // An empty string parses to 0, while a negative duration cannot be formatted.
        assertEquals(0, Time.parseTime(""));
        assertThrows(IllegalArgumentException.class, () -> Time.formatTime(-1));
    }

    @Test
    void replacesVariables() {
        // %0 is replaced at each place it appears, and %1 takes the second argument.
        assertEquals("Bob has 3, Bob", Text.replaceVariables("%0 has %1, %0", "Bob", 3));
    }
}
