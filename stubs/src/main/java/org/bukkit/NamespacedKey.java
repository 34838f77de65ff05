// Stand-in for the server API.
package org.bukkit;

public record NamespacedKey(String getKey) {
}
