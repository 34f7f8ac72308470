// Stand-in for the Bukkit API: a player's 36 slots, empty ones null, and the held slot.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Iterator;

public class PlayerInventory implements Iterable<ItemStack> {

    private final ItemStack[] slots = new ItemStack[36];
    private int heldItemSlot;

    /** Stores copies: each fills a similar stack first, else the first empty slot; a full inventory keeps none. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            ItemStack similar = Arrays.stream(slots).filter(item::isSimilar).findFirst().orElse(null);
            int empty = Arrays.asList(slots).indexOf(null);
            if (similar != null) {
                similar.setAmount(similar.getAmount() + item.getAmount());
            } else if (empty != -1) {
                slots[empty] = item.clone();
            }
        }
    }

    /** Takes each item's amount out of similar stacks, first slot first. */
    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            int remaining = item.getAmount();
            for (int i = 0; i < slots.length && remaining > 0; i++) {
                if (!item.isSimilar(slots[i])) continue;
                int taken = Math.min(remaining, slots[i].getAmount());
                remaining -= taken;
                slots[i].setAmount(slots[i].getAmount() - taken);
                if (slots[i].getAmount() == 0) slots[i] = null;
            }
        }
    }

    public ItemStack getItem(int slot) { return slots[slot]; }

    public void setItem(int slot, ItemStack item) { slots[slot] = item; }

    public ItemStack getItemInMainHand() { return slots[heldItemSlot]; }

    public int getHeldItemSlot() { return heldItemSlot; }

    public void setHeldItemSlot(int slot) { heldItemSlot = slot; }

    public int getSize() { return slots.length; }

    public void clear() { Arrays.fill(slots, null); }

    @Override
    public Iterator<ItemStack> iterator() { return Arrays.asList(slots).iterator(); }
}
