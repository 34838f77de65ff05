// Stand-in for the server API: a YAML file read by SnakeYAML, looked up by dotted paths; a value
// missing or of another type gives the default.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.*;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class FileConfiguration {
    private Object root;

    public FileConfiguration(Path file) {
        try (Reader reader = Files.newBufferedReader(file)) {
            root = new Yaml().load(reader);
        } catch (IOException ex) {
            // a missing file reads as an empty config
        }
    }

    private Object get(String path) {
        Object node = root;
        for (String part : path.split("\\.")) {
            node = node instanceof Map<?, ?> map ? map.get(part) : null;
        }
        return node;
    }

    public long getLong(String path, long def) { return get(path) instanceof Number n ? n.longValue() : def; }
    public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }
    public String getString(String path, String def) { return get(path) instanceof String s ? s : def; }
}
