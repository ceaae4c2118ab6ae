/* Stand-in for the Bukkit API (1.21.1): only the members that JetBoom calls. */
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {

    List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
