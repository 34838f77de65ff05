// Stand-in for the server API: amplifier is level - 1.
package org.bukkit.potion;

public record PotionEffect(PotionEffectType getType, int getDuration, int getAmplifier,
                           boolean isAmbient, boolean hasParticles, boolean hasIcon) {
}
