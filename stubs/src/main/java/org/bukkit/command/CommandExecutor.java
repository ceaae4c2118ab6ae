/* Stand-in for the Bukkit API (1.21.1): only the members that JetBoom calls. */
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
