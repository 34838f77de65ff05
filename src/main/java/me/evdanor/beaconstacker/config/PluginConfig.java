/*
 * Wraps the plugin's FileConfiguration and reads each setting on demand, falling back to a
 * built-in default per key, so a wrapper rebuilt after reload sees the new values.
 */
package me.evdanor.beaconstacker.config;

import me.evdanor.beaconstacker.service.StackingMode;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.potion.PotionEffectType;

public final class PluginConfig {

    private final FileConfiguration config;

    public PluginConfig(FileConfiguration config) {
        this.config = config;
    }

    public long updateIntervalTicks() {
        return config.getLong("settings.update-interval-ticks", 40L);
    }

    public int effectDurationTicks() {
        return config.getInt("settings.effect-duration-ticks", 80);
    }

    public int scanRadiusBlocks() {
        return config.getInt("settings.scan-radius-blocks", 96);
    }

    public boolean debugEnabled() {
        return config.getBoolean("settings.debug", false);
    }

    public int maxLevel(PotionEffectType type) {
        // The effect key is upper-cased, so speed is read from stacking.max-levels.SPEED; an
        // absent key caps the effect at level 2.
        String key = type.getKey().getKey().toUpperCase();
        return config.getInt("stacking.max-levels." + key, 2);
    }

    public StackingMode stackingMode() {
        String value = config.getString("stacking.mode", "ADDITIVE");

        try {
            return StackingMode.valueOf(value.toUpperCase());
        } catch (IllegalArgumentException ex) {
            return StackingMode.ADDITIVE;
        }
    }

    public boolean hudEnabled() {
        return config.getBoolean("hud.enabled", true);
    }
}
