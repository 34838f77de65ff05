// Stand-in for the server API.
package org.bukkit;

public record Location(World getWorld, double x, double y, double z) {
    public Chunk getChunk() { return getWorld.getChunkAt((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4); }

    /**
     * Unlike Bukkit, which throws across worlds, this stub has no world check.
     */
    public double distanceSquared(Location o) {
        return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
    }
}
