// Stand-in for the server API.
package org.bukkit.block;

import org.bukkit.Location;

public interface BlockState {
    Location getLocation();
}
