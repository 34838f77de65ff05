// Stand-in for the server API: the enabled plug-ins by name.
package org.bukkit.plugin;

import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;

public final class PluginManager {
    private final Map<String, Plugin> plugins = new HashMap<>();

    public Plugin getPlugin(String name) { return plugins.get(name); }

    public void enablePlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
        if (plugin instanceof JavaPlugin javaPlugin) {
            javaPlugin.onEnable();
        }
    }
}
