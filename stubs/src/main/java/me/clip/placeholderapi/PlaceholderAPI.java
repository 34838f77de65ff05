// Stand-in for PlaceholderAPI: the registered expansions, and each %identifier_params% set through
// its expansion's onRequest.
package me.clip.placeholderapi;

import java.util.*;
import java.util.regex.*;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.OfflinePlayer;

public final class PlaceholderAPI {
    private static final Map<String, PlaceholderExpansion> EXPANSIONS = new HashMap<>();

    public static void register(PlaceholderExpansion expansion) { EXPANSIONS.put(expansion.getIdentifier(), expansion); }

    public static String setPlaceholders(OfflinePlayer player, String text) {
        return Pattern.compile("%([^%_]+)_([^%]+)%").matcher(text).replaceAll(match -> {
            PlaceholderExpansion expansion = EXPANSIONS.get(match.group(1));
            String value = expansion == null ? null : expansion.onRequest(player, match.group(2));
            // Unknown placeholders stay as they are.
            return Matcher.quoteReplacement(value == null ? match.group() : value);
        });
    }
}
