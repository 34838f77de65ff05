/*
 * Accepts exactly one argument, reload in any letter case, and requires the beaconstacker.reload
 * permission before it reloads the plugin and confirms in green; any other input gets a red
 * message.
 */
package me.evdanor.beaconstacker.command;

import me.evdanor.beaconstacker.BeaconStackerPlugin;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public final class BeaconStackerCommand implements CommandExecutor {

    private final BeaconStackerPlugin plugin;

    public BeaconStackerCommand(BeaconStackerPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(
        @NotNull CommandSender sender,
        @NotNull Command command,
        @NotNull String label,
        @NotNull String[] args
    ) {
        // The argument check comes before the permission check, so a sender without the permission
        // who mistypes still sees the usage line rather than the refusal.
        if (args.length != 1 || !args[0].equalsIgnoreCase("reload")) {
            sender.sendMessage(Component.text("Usage: /" + label + " reload", NamedTextColor.RED));
            // Returning true keeps the server from adding the plugin.yml usage text on top of this
            // red line.
            return true;
        }

        if (!sender.hasPermission("beaconstacker.reload")) {
            sender.sendMessage(Component.text("You may not reload BeaconStacker.", NamedTextColor.RED));
            return true;
        }

        plugin.reloadPlugin();
        sender.sendMessage(Component.text("BeaconStacker reloaded.", NamedTextColor.GREEN));
        return true;
    }
}
