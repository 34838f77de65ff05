/*
 * Serves PlaceholderAPI placeholders under the beaconstacker identifier from the levels the effect
 * stacker last recorded for each player. Three request forms are answered: active gives true or
 * false, effects gives a readable list such as Speed 2, Haste 2, and level_ followed by an effect
 * name gives that effect's level. Any other request, and any player who is not online, yields an
 * empty string.
 */
package me.evdanor.beaconstacker.placeholder;

import java.util.Map;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.evdanor.beaconstacker.BeaconStackerPlugin;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;

public final class BeaconStackerExpansion extends PlaceholderExpansion {

    private final BeaconStackerPlugin plugin;

    public BeaconStackerExpansion(BeaconStackerPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public @NotNull String getIdentifier() {
        return "beaconstacker";
    }

    @Override
    public @NotNull String getAuthor() {
        return "Sam Rivera";
    }

    @Override
    public @NotNull String getVersion() {
        return plugin.getPluginMeta().getVersion();
    }

    @Override
    public boolean persist() {
        // Keeps the expansion registered when PlaceholderAPI reloads its expansions.
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer offlinePlayer, @NotNull String params) {
        if (!(offlinePlayer instanceof Player player)) {
            return "";
        }

        if (params.equalsIgnoreCase("active")) {
            return plugin.getEffectStacker().getLastLevels(player).isEmpty()
                ? "false"
                : "true";
        }

        if (params.equalsIgnoreCase("effects")) {
            Map<PotionEffectType, Integer> levels =
                plugin.getEffectStacker().getLastLevels(player);

            if (levels.isEmpty()) {
                return "None";
            }

            StringBuilder builder = new StringBuilder();

            for (Map.Entry<PotionEffectType, Integer> entry : levels.entrySet()) {
                // A separator goes before every entry except the first.
                if (!builder.isEmpty()) {
                    builder.append(", ");
                }

                builder.append(format(entry.getKey()))
                    .append(" ")
                    .append(entry.getValue());
            }

            return builder.toString();
        }

        if (params.startsWith("level_")) {
            // The name is lower-cased before lookup, and an unknown name gives 0 rather than an
            // empty string.
            String effectName = params.substring("level_".length()).toLowerCase();

            PotionEffectType type = PotionEffectType.getByName(effectName);

            if (type == null) {
                return "0";
            }

            return String.valueOf(
                plugin.getEffectStacker().getLastLevel(player, type)
            );
        }

        return "";
    }

    /**
     * Turns the namespaced key into title case word by word, so jump_boost becomes Jump Boost; the
     * space added after the last word is trimmed off.
     */
    public static String format(PotionEffectType type) {
        String input = type.getKey().getKey();

        String[] parts = input.split("_");

        StringBuilder result = new StringBuilder();

        for (String part : parts) {
            result.append(Character.toUpperCase(part.charAt(0)))
                .append(part.substring(1).toLowerCase())
                .append(" ");
        }

        return result.toString().trim();
    }
}
