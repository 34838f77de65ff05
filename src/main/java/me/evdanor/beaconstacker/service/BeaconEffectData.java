/*
 * Pairs a potion effect type with a level as one immutable value.
 */
package me.evdanor.beaconstacker.service;

import org.bukkit.potion.PotionEffectType;

public record BeaconEffectData(
    PotionEffectType type,
    int level
) {}
