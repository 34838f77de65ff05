// Stand-in for the server API: effects are null for none.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;

public record Beacon(Location getLocation, int getTier, PotionEffect getPrimaryEffect, PotionEffect getSecondaryEffect)
    implements BlockState {
}
