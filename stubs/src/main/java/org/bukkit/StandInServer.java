// Stand-in for the game server, the host's part only: loads one plug-in beside a plug-in named
// PlaceholderAPI and takes the console lines that the README lists.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.stream.Collectors;

import me.clip.placeholderapi.PlaceholderAPI;
import net.kyori.adventure.text.Component;
import org.bukkit.block.Beacon;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.*;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer implements CommandSender {
    final PluginManager plugins = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private JavaPlugin plugin;

    public StandInServer() {
        Bukkit.server = this;
        plugins.enablePlugin(() -> "PlaceholderAPI");
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        StandInServer server = new StandInServer();
        URL[] jar = {new File(args[0]).toURI().toURL()};
        server.load(new URLClassLoader(jar, StandInServer.class.getClassLoader()), new File("plugins"));
        new BufferedReader(new InputStreamReader(System.in)).lines().takeWhile(line -> !line.trim().equals("stop"))
            .forEach(server::run);
        server.stop();
    }

    /** Reads plugin.yml from the loader, creates the main class and enables it. */
    public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(description, pluginsFolder);
        plugins.enablePlugin(plugin);
        return plugin;
    }

    /**
     * Only onDisable is called and the scheduler's timers keep running, unlike Bukkit, which
     * cancels a disabled plug-in's tasks.
     */
    public void stop() { plugin.onDisable(); }

    /** The console, which has every permission. */
    @Override public boolean hasPermission(String permission) { return true; }
    @Override public void sendMessage(Component message) { System.out.println("[console] " + Player.plain(message)); }

    public Player player(String name) { return Objects.requireNonNull(players.get(name), "no player " + name); }

    public void run(String line) {
        String[] w = line.trim().split("\\s+");
        int n = w.length;
        try {
            switch (w[0]) {
                case "" -> { }
                case "join" -> {
                    Location at = location(n > 5 ? w[5] : "world", w[2], w[3], w[4]);
                    // Only the chunk the player stands in is loaded, whereas a real server keeps a
                    // whole view distance of chunks loaded around each player.
                    at.getChunk();
                    players.put(w[1], new Player(w[1], at));
                }
                case "perm" -> player(w[1]).permissions.add(w[2]);
                case "beacon" -> {
                    // An odd count of words after the tier ends with the world.
                    Location at = location(n % 2 == 0 ? w[n - 1] : "world", w[1], w[2], w[3]);
                    at.getChunk().getTileEntities().add(new Beacon(at, Integer.parseInt(w[4]),
                        n > 6 ? effect(w[5], w[6]) : null, n > 8 ? effect(w[7], w[8]) : null));
                }
                case "tick" -> {
                    for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                        scheduler.tick();
                        players.values().forEach(Player::tick);
                    }
                }
                case "effects" -> System.out.println(w[1] + ":" + player(w[1]).effects.values().stream()
                    .map(e -> " " + e.getType().getKey().getKey() + " " + (e.getAmplifier() + 1) + " (" + e.getDuration() + " ticks)")
                    .collect(Collectors.joining()));
                case "papi" -> System.out.println(PlaceholderAPI.setPlaceholders(player(w[1]), line.trim().split("\\s+", 3)[2]));
                case "as" -> command(player(w[1]), Arrays.copyOfRange(w, 2, n));
                default -> command(this, w);
            }
        } catch (RuntimeException ex) {
            System.out.println("error: " + ex.getMessage());
        }
    }

    private void command(CommandSender sender, String[] w) {
        // Commands are found only by the name declared in plugin.yml, with no aliases or
        // plugin-prefixed names as Bukkit allows.
        Objects.requireNonNull(plugin.getCommand(w[0]), "unknown line " + w[0])
            .execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
    }

    private Location location(String world, String x, String y, String z) {
        return new Location(worlds.computeIfAbsent(world, name -> new World()),
            Double.parseDouble(x), Double.parseDouble(y), Double.parseDouble(z));
    }

    private static PotionEffect effect(String name, String level) {
        PotionEffectType type = Objects.requireNonNull(PotionEffectType.getByName(name.toLowerCase()), "no effect " + name);
        return new PotionEffect(type, Integer.MAX_VALUE, Integer.parseInt(level) - 1, true, true, true);
    }
}
