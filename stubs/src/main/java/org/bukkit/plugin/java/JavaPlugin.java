// Stand-in for the server API: a plug-in's main class, set up from its plugin.yml, with its data
// folder plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;

import io.papermc.paper.plugin.configuration.PluginMeta;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Map<String, Object> description;
    private File configFile;
    private FileConfiguration config;

    /** The server calls it before onEnable, with the parsed plugin.yml. */
    public final void init(Map<String, Object> description, File pluginsFolder) {
        this.description = description;
        this.configFile = new File(pluginsFolder, getName() + "/config.yml");
        ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet()
            .forEach(name -> commands.put((String) name, new PluginCommand()));
    }

    @Override public String getName() { return (String) description.get("name"); }
    public void onEnable() { }
    public void onDisable() { }

    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        configFile.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, configFile.toPath());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /**
     * This reads only the file on disk: Bukkit also sets the jar's config.yml as defaults, which
     * this stub skips, so a missing key falls back to the caller's default alone.
     */
    public void reloadConfig() { config = new FileConfiguration(configFile.toPath()); }
    public PluginCommand getCommand(String name) { return commands.get(name); }
    public Logger getLogger() { return Logger.getLogger(getName()); }
    public PluginMeta getPluginMeta() { return () -> String.valueOf(description.get("version")); }
}
