// Stand-in for the server API: holds its loaded chunks; getChunkAt loads one.
package org.bukkit;

import java.util.*;

public final class World {
    private final Map<List<Integer>, Chunk> chunks = new HashMap<>();

    public boolean isChunkLoaded(int x, int z) { return chunks.containsKey(List.of(x, z)); }
    public Chunk getChunkAt(int x, int z) { return chunks.computeIfAbsent(List.of(x, z), k -> new Chunk(x, z, new ArrayList<>())); }
}
