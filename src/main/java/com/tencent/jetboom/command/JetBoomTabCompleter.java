package com.tencent.jetboom.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.util.StringUtil;

/**
 * Handles tab completion for the /jetboom command.
 * It only suggests commands that the player has permission to use.
 */
public class JetBoomTabCompleter implements TabCompleter {

    // The complete list of possible commands.
    private static final List<String> ALL_COMMANDS = Arrays.asList("give", "reload", "help", "repair", "gui", "skin");

    /**
     * Completion covers only the first argument and the skin id. Returning null for other
     * positions lets Bukkit fall back to its default completion.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // If the player is typing the first argument (the sub-command)
        if (args.length == 1) {
            // copyPartialMatches does a case-insensitive prefix match and keeps the order of
            // ALL_COMMANDS.
            List<String> completions = new ArrayList<>();

            // Filter the list of all commands based on the sender's permissions
            List<String> filteredCommands = ALL_COMMANDS.stream()
                    .filter(cmd -> hasPermissionForCommand(sender, cmd))
                    .collect(Collectors.toList());

            // Use Bukkit's utility to get matches based on what the player has already typed.
            // For example, if the player types "/jetboom r", it will return ["reload", "repair"].
            StringUtil.copyPartialMatches(args[0], filteredCommands, completions);

            return completions;
        } else if (args.length == 2 && args[0].equalsIgnoreCase("skin") && sender.hasPermission("jetboom.admin")) {
            // Suggest available skin IDs for the skin command
            List<String> skinIds = Arrays.asList("default", "firework", "trident", "elytra", "wind_charge", "ender_pearl");
            // These ids are a fixed list here and are not read from SkinManager, so a new skin
            // appears in completions only once it is added to this list.
            return StringUtil.copyPartialMatches(args[1], skinIds, new ArrayList<>());
        }

        // For any other argument position, we don't have custom completions, so return null.
        return null;
    }

    /**
     * Helper method to check if a sender has the required permission for a specific command.
     * @param sender The command sender.
     * @param command The sub-command to check.
     * @return true if the sender has permission, false otherwise.
     */
    private boolean hasPermissionForCommand(CommandSender sender, String command) {
        // Decides which sub-commands are offered; the command executor makes its own permission
        // checks when the command runs.
        switch (command.toLowerCase()) {
            // For the /give command
            case "give":
                return sender.hasPermission("jetboom.give");
            // For the /reload command
            case "reload":
                return sender.hasPermission("jetboom.reload");
            // For the /repair command
            case "repair":
                return sender.hasPermission("jetboom.repair");
            // For the /gui command and /skin command
            case "gui":
            case "skin":
                return sender.hasPermission("jetboom.admin");
            // For the /help command, everyone with access to the main command can see it.
            case "help":
            // Any name without a case falls through to true, so a sub-command added to
            // ALL_COMMANDS without a case here is offered to every sender.
            default:
                return true;
        }
    }
}
