/*
 * Converts summed beacon strengths into capped effect levels and applies them to the player. It
 * remembers, per player UUID, which levels it applied so placeholders can read them. Each
 * applyEffects call replaces the player's stored map entirely.
 */
package me.evdanor.beaconstacker.service;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.evdanor.beaconstacker.config.PluginConfig;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class EffectStacker {

    private final PluginConfig config;

    private final Map<UUID, Map<PotionEffectType, Integer>> lastAppliedLevels = new HashMap<>();

    public EffectStacker(PluginConfig config) {
        this.config = config;
    }

    public void applyEffects(Player player, Map<PotionEffectType, Integer> effects) {

        Map<PotionEffectType, Integer> finalLevels = new HashMap<>();

        for (Map.Entry<PotionEffectType, Integer> entry : effects.entrySet()) {
            PotionEffectType type = entry.getKey();
            int totalStrength = entry.getValue();

            int level = calculateLevel(type, totalStrength);

            if (level <= 0) {
                continue;
            }

            PotionEffect current = player.getPotionEffect(type);

            // An existing stronger effect, such as one from a potion, is left alone and that type
            // is not recorded.
            if (current != null) {
                int currentLevel = current.getAmplifier() + 1;

                if (currentLevel > level) {
                    continue;
                }
            }

            // Duration defaults to 80 ticks against a 40-tick update interval, so the effect is
            // renewed before it runs out; it is ambient, shows no particles, keeps its icon, and
            // force is passed as true.
            player.addPotionEffect(
                new PotionEffect(
                    type,
                    config.effectDurationTicks(),
                    level - 1,
                    true,
                    false,
                    true
                ),
                true
            );

            finalLevels.put(type, level);
        }

        lastAppliedLevels.put(player.getUniqueId(), finalLevels);
    }

    public int getLastLevel(Player player, PotionEffectType type) {
        return lastAppliedLevels.getOrDefault(
            player.getUniqueId(),
            Map.of()
        ).getOrDefault(type, 0);
    }

    public Map<PotionEffectType, Integer> getLastLevels(Player player) {
        return lastAppliedLevels.getOrDefault(player.getUniqueId(), Map.of());
    }

    /**
     * With strength 5 and the default cap of 2, ADDITIVE and LINEAR give 5, DIMINISHING gives
     * ceil(sqrt 5) = 3, and VANILLA_PLUS gives 1 + 5/2 = 3; each is then cut to 2.
     */
    public int calculateLevel(PotionEffectType type, int totalStrength) {
        int maxLevel = config.maxLevel(type);

        int calculatedLevel = switch (config.stackingMode()) {
            case ADDITIVE, LINEAR -> totalStrength;

            case DIMINISHING -> (int) Math.ceil(Math.sqrt(totalStrength));

            case VANILLA_PLUS -> 1 + (totalStrength / 2);
        };

        return Math.min(calculatedLevel, maxLevel);
    }
}
