// Stand-in for the Bukkit API: a compass's meta, with the spot it points at.
package org.bukkit.inventory.meta;

import java.util.Objects;

import org.bukkit.Location;

public class CompassMeta extends ItemMeta {

    private Location lodestone;
    private boolean lodestoneTracked;

    public Location getLodestone() { return lodestone; }

    public void setLodestone(Location lodestone) { this.lodestone = lodestone; }

    /**
     * There is no getter here, unlike Bukkit's CompassMeta, which has isLodestoneTracked.
     */
    public void setLodestoneTracked(boolean tracked) { this.lodestoneTracked = tracked; }

    @Override
    public CompassMeta clone() { return (CompassMeta) super.clone(); }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(lodestone, ((CompassMeta) o).lodestone)
                && lodestoneTracked == ((CompassMeta) o).lodestoneTracked;
    }

    @Override
    public int hashCode() { return Objects.hash(super.hashCode(), lodestone); }
}
