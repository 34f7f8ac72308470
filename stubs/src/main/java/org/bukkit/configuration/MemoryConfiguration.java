// Stand-in for the Bukkit API: settings held in memory, one level of keys in the order they were set.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MemoryConfiguration implements ConfigurationSection {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void set(String path, Object value) { values.put(path, value); }

    @Override
    public Set<String> getKeys(boolean deep) { return values.keySet(); }

    @Override
    public Object get(String path) { return values.get(path); }
}
