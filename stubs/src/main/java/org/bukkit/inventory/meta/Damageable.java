// Stand-in for the Bukkit API: meta of an item that wears down.
package org.bukkit.inventory.meta;

public interface Damageable {

    int getDamage();

    void setDamage(int damage);
}
