// Stand-in for the Bukkit API: an attribute's value on a player.
package org.bukkit.attribute;

public class AttributeInstance {

    private final double baseValue;

    public AttributeInstance(double baseValue) { this.baseValue = baseValue; }

    public double getBaseValue() { return baseValue; }
}
