// Stand-in for the server API.
package org.bukkit;

import java.util.List;

import org.bukkit.block.BlockState;

public record Chunk(int getX, int getZ, List<BlockState> getTileEntities) {
}
