// Stand-in for the server API: an online player; what the player is sent is printed with the name.
package org.bukkit.entity;

import java.util.*;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.*;

public final class Player implements OfflinePlayer, CommandSender {
    public final Set<String> permissions = new HashSet<>();
    public final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final String name;
    private final Location location;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    /**
     * Only permissions added by a perm line count; unlike Bukkit, plugin.yml defaults and operator
     * status are ignored.
     */
    @Override public boolean hasPermission(String permission) { return permissions.contains(permission); }
    public String getName() { return name; }
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }
    public PotionEffect getPotionEffect(PotionEffectType type) { return effects.get(type); }

    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        // Without force, an effect already held of that type is kept even when the new one is
        // stronger, unlike Bukkit, where force is deprecated and the game merges the effects.
        if (force || !effects.containsKey(effect.getType())) {
            effects.put(effect.getType(), effect);
        }
        return true;
    }

    /** One tick passes: each effect counts down and ends at 0. */
    public void tick() {
        effects.replaceAll((type, e) -> new PotionEffect(type, e.getDuration() - 1, e.getAmplifier(), e.isAmbient(),
            e.hasParticles(), e.hasIcon()));
        effects.values().removeIf(e -> e.getDuration() <= 0);
    }

    public void sendActionBar(Component message) { System.out.println("[" + name + " action bar] " + plain(message)); }
    @Override public void sendMessage(Component message) { System.out.println("[" + name + "] " + plain(message)); }

    public static String plain(Component message) { return PlainTextComponentSerializer.plainText().serialize(message); }
}
