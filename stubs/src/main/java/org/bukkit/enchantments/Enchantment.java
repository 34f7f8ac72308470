// Stand-in for the Bukkit API: the enchantments, found by key.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public final class Enchantment {

    private static final Map<NamespacedKey, Enchantment> byKey = new HashMap<>();

    /**
     * Only infinity exists here, unlike Bukkit, which registers every vanilla enchantment.
     */
    public static final Enchantment ARROW_INFINITE = new Enchantment(NamespacedKey.minecraft("infinity"));

    private final NamespacedKey key;

    private Enchantment(NamespacedKey key) {
        this.key = key;
        byKey.put(key, this);
    }

    public static Enchantment getByKey(NamespacedKey key) { return byKey.get(key); }

    @Override
    public String toString() { return key.toString(); }
}
