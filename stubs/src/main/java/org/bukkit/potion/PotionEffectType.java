// Stand-in for the server API: the beacon effects, found by their keys.
package org.bukkit.potion;

import java.util.*;

import org.bukkit.NamespacedKey;

public final class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_KEY = new HashMap<>();
    /**
     * Only these six types exist, so getByName gives null for any other effect, unlike Bukkit.
     */
    public static final PotionEffectType SPEED = new PotionEffectType("speed"), HASTE = new PotionEffectType("haste"),
        RESISTANCE = new PotionEffectType("resistance"), JUMP_BOOST = new PotionEffectType("jump_boost"),
        STRENGTH = new PotionEffectType("strength"), REGENERATION = new PotionEffectType("regeneration");
    private final NamespacedKey key;

    private PotionEffectType(String key) {
        this.key = new NamespacedKey(key);
        BY_KEY.put(key, this);
    }

    public static PotionEffectType getByName(String name) { return BY_KEY.get(name); }
    public NamespacedKey getKey() { return key; }
    @Override public String toString() { return "minecraft:" + key.getKey(); }
}
