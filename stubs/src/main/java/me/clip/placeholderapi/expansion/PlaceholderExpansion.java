// Stand-in for PlaceholderAPI.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;

/**
 * Expansion base whose register always returns true, unlike PlaceholderAPI, which can refuse and
 * return false.
 */
public abstract class PlaceholderExpansion {
    public abstract @NotNull String getIdentifier();
    public abstract @NotNull String getAuthor();
    public abstract @NotNull String getVersion();
    public boolean persist() { return false; }
    public String onRequest(OfflinePlayer player, @NotNull String params) { return null; }

    /** Replaces an expansion of the same identifier. */
    public boolean register() {
        PlaceholderAPI.register(this);
        return true;
    }
}
