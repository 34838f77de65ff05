/*
 * Finds the beacon effects reaching a player by walking the loaded chunks around them and summing
 * effect strengths over every powered beacon in range. The result maps each effect type to the
 * total of amplifier plus one across those beacons, which the stacker then turns into a level.
 */
package me.evdanor.beaconstacker.service;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Beacon;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class BeaconScanner {

    public Map<PotionEffectType, Integer> getBeaconEffects(Player player, int scanRadius) {
        Map<PotionEffectType, Integer> effects = new HashMap<>();

        Location location = player.getLocation();
        World world = player.getWorld();

        // The radius in blocks becomes a radius in chunks by dividing by 16; 96 gives 6, so a 13
        // by 13 square of chunks is checked, and any radius under 16 still checks the neighbouring
        // chunks.
        int chunkRadius = Math.max(1, scanRadius >> 4);
        int playerChunkX = location.getChunk().getX();
        int playerChunkZ = location.getChunk().getZ();

        for (int chunkX = playerChunkX - chunkRadius; chunkX <= playerChunkX + chunkRadius; chunkX++) {
            for (int chunkZ = playerChunkZ - chunkRadius; chunkZ <= playerChunkZ + chunkRadius; chunkZ++) {

                // Unloaded chunks are skipped rather than loaded, so beacons in them never count.
                if (!world.isChunkLoaded(chunkX, chunkZ)) {
                    continue;
                }

                Chunk chunk = world.getChunkAt(chunkX, chunkZ);

                for (BlockState state : chunk.getTileEntities()) {
                    if (!(state instanceof Beacon beacon)) {
                        continue;
                    }

                    // Tier 0 means the beacon has no pyramid, so it grants nothing.
                    if (beacon.getTier() <= 0) {
                        continue;
                    }

                    if (!isPlayerInBeaconRange(player, beacon)) {
                        continue;
                    }

                    PotionEffect primary = beacon.getPrimaryEffect();

                    if (primary != null) {
                        addEffect(
                            effects,
                            primary.getType(),
                            primary.getAmplifier() + 1
                        );
                    }

                    PotionEffect secondary = beacon.getSecondaryEffect();

                    if (secondary != null) {
                        addEffect(
                            effects,
                            secondary.getType(),
                            secondary.getAmplifier() + 1
                        );
                    }
                }
            }
        }

        return effects;
    }

    private boolean isPlayerInBeaconRange(Player player, Beacon beacon) {
        // Range grows by 10 per tier, so tier 4 reaches 50 blocks; the distance is measured in
        // three dimensions from the beacon block's corner.
        int range = beacon.getTier() * 10 + 10;

        Location playerLocation = player.getLocation();
        Location beaconLocation = beacon.getLocation();

        if (!playerLocation.getWorld().equals(beaconLocation.getWorld())) {
            return false;
        }

        double distanceSquared = playerLocation.distanceSquared(beaconLocation);
        return distanceSquared <= (range * range);
    }

    private void addEffect(
        Map<PotionEffectType, Integer> effects,
        PotionEffectType effectType,
        int strength
    ) {
        if (effectType == null || strength <= 0) {
            return;
        }

        // Strengths add up per type: two beacons each giving Speed II contribute 2 + 2 = 4.
        effects.merge(effectType, strength, Integer::sum);
    }
}
