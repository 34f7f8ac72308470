// Stand-in for the Bukkit API: an item's name, lore, custom model data, enchantments, flags and damage.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Damageable, Cloneable {

    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private LinkedHashMap<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private int damage;

    public boolean hasDisplayName() { return displayName != null; }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    /**
     * Returns null when unset, while Bukkit returns an int and throws IllegalStateException unless
     * hasCustomModelData is true.
     */
    public Integer getCustomModelData() { return customModelData; }

    public void setCustomModelData(Integer customModelData) { this.customModelData = customModelData; }

    /** Without ignoreLevelRestriction, a level above the enchantment's maximum would be refused; the stand-in knows no maximum. */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        enchants.put(enchantment, level);
        // Always reports a change, unlike Bukkit, which returns false when that level was already
        // set.
        return true;
    }

    public int getEnchantLevel(Enchantment enchantment) { return enchants.getOrDefault(enchantment, 0); }

    public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(List.of(itemFlags)); }

    @Override
    public int getDamage() { return damage; }

    @Override
    public void setDamage(int damage) { this.damage = damage; }

    @Override
    @SuppressWarnings("unchecked")
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = getLore();
            copy.enchants = (LinkedHashMap<Enchantment, Integer>) enchants.clone();
            copy.flags = flags.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta other && getClass() == o.getClass() && Objects.equals(displayName, other.displayName)
                && Objects.equals(lore, other.lore) && Objects.equals(customModelData, other.customModelData)
                && enchants.equals(other.enchants) && flags.equals(other.flags) && damage == other.damage;
    }

    @Override
    public int hashCode() { return Objects.hash(displayName, lore, customModelData, enchants, flags, damage); }
}
