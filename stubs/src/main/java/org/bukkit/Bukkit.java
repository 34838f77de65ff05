// Stand-in for the server API: static access to the stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static StandInServer server;

    public static PluginManager getPluginManager() { return server.plugins; }
    public static BukkitScheduler getScheduler() { return server.scheduler; }
    public static Collection<Player> getOnlinePlayers() { return server.players.values(); }
}
