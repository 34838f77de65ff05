/*
 * Runs the stacking loop: on enable it writes the default config, builds the config wrapper,
 * scanner, stacker and action-bar service, then starts a repeating main-thread task. Each run
 * scans every online player without the bypass permission for nearby beacon effects. It hands
 * non-empty results to the stacker, and optionally shows them on the action bar and logs them.
 * Reload swaps in fresh objects and a fresh timer, so the stacker's stored levels start empty
 * again.
 */
package me.evdanor.beaconstacker;

import java.util.Map;

import me.evdanor.beaconstacker.command.BeaconStackerCommand;
import me.evdanor.beaconstacker.config.PluginConfig;
import me.evdanor.beaconstacker.placeholder.BeaconStackerExpansion;
import me.evdanor.beaconstacker.service.ActionBarService;
import me.evdanor.beaconstacker.service.BeaconScanner;
import me.evdanor.beaconstacker.service.EffectStacker;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;

public final class BeaconStackerPlugin extends JavaPlugin {

    private PluginConfig pluginConfig;
    private BeaconScanner beaconScanner;
    private EffectStacker effectStacker;
    private ActionBarService actionBarService;

    private BukkitTask beaconTask;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        loadPlugin();

        // The command is absent when it is not declared in the plugin descriptor; the check avoids
        // calling setExecutor on null.
        if (getCommand("beaconstacker") != null) {
            getCommand("beaconstacker").setExecutor(new BeaconStackerCommand(this));
        }

        getLogger().info("BeaconStacker enabled.");
    }

    @Override
    public void onDisable() {
        stopBeaconTask();
        getLogger().info("BeaconStacker disabled.");
    }

    public void reloadPlugin() {
        // Reloading the file before rebuilding means the new PluginConfig sees the fresh values,
        // and stopping the old timer first keeps two loops from running at once.
        reloadConfig();
        stopBeaconTask();
        loadPlugin();
    }

    private void loadPlugin() {
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new BeaconStackerExpansion(this).register();
            getLogger().info("PlaceholderAPI hook enabled.");
        }

        this.pluginConfig = new PluginConfig(getConfig());
        this.beaconScanner = new BeaconScanner();
        this.effectStacker = new EffectStacker(pluginConfig);
        this.actionBarService = new ActionBarService();

        startBeaconTask();
    }

    private void startBeaconTask() {
        beaconTask = Bukkit.getScheduler().runTaskTimer(this, () -> {
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player.hasPermission("beaconstacker.bypass")) {
                    continue;
                }

                Map<PotionEffectType, Integer> effects =
                    beaconScanner.getBeaconEffects(player, pluginConfig.scanRadiusBlocks());

                // Players with no beacon effects skip the stacker, so the levels it recorded for
                // them on an earlier run stay as they were.
                if (effects.isEmpty()) {
                    continue;
                }

                effectStacker.applyEffects(player, effects);

                if (pluginConfig.hudEnabled()) {
                    actionBarService.sendEffects(player, effects);
                }

                if (pluginConfig.debugEnabled()) {
                    getLogger().info(player.getName() + " stacked beacon effects: " + effects);
                }
            }
        }, 20L, pluginConfig.updateIntervalTicks());
    }

    private void stopBeaconTask() {
        if (beaconTask != null) {
            beaconTask.cancel();
            beaconTask = null;
        }
    }
    public EffectStacker getEffectStacker() {
        return effectStacker;
    }
}
