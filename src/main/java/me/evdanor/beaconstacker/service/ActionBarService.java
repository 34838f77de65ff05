/*
 * Turns a map of effect types to levels into one action-bar line, names each type with the
 * placeholder expansion's formatter, and sends the line to the player in aqua.
 */
package me.evdanor.beaconstacker.service;

import java.util.Map;
import java.util.stream.Collectors;

import me.evdanor.beaconstacker.placeholder.BeaconStackerExpansion;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public final class ActionBarService {

    /**
     * One line such as "Speed 4 | Jump Boost 2", named as the placeholders name them.
     */
    public void sendEffects(Player player, Map<PotionEffectType, Integer> effects) {
        // Entries keep the map's iteration order, and an empty map still sends an empty line.
        String line = effects.entrySet().stream()
            .map(entry -> BeaconStackerExpansion.format(entry.getKey()) + " " + entry.getValue())
            .collect(Collectors.joining(" | "));

        player.sendActionBar(Component.text(line, NamedTextColor.AQUA));
    }
}
