// Stand-in for the server API: a command that plugin.yml declares.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public void execute(CommandSender sender, String label, String[] args) { executor.onCommand(sender, this, label, args); }
}
