/*
 * Handles the /jetboom command by matching the first argument, ignoring case, against help, gui,
 * reload, give, skin and repair, and running the first branch that matches. Each branch checks its
 * own permission and, where it needs an inventory or a GUI, that the sender is a player, before
 * calling into the plugin's managers. All replies come from MessageManager.getMessage with a key
 * and a fallback text. onCommand returns true on every path, so Bukkit never adds its own usage
 * text.
 */
package com.tencent.jetboom.command;

import com.tencent.jetboom.JetBoom;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Handles the /jetboom command and its sub-commands.
 */
public class JetBoomCommand implements CommandExecutor {
    /**
     * The plugin whose managers every branch looks up on each call, so after a reload the same
     * executor sees the reloaded config and messages.
     */
    private final JetBoom plugin;

    /**
     * Constructs the command executor.
     * @param plugin The main plugin instance.
     */
    public JetBoomCommand(JetBoom plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The length test comes first, so args[0] is never read from an empty array; "/jetboom"
        // alone and "/jetboom HELP" both land here.
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            // Check if sender is an admin
            if (sender.hasPermission("jetboom.admin")) {
                // Admin help
                sender.sendMessage(plugin.getMessageManager().getMessage("help-admin-title", ""));
                // Each help line is its own message key, sent in a fixed order; admins get this
                // set instead of the user set, not in addition to it.
                sender.sendMessage(plugin.getMessageManager().getMessage("help-admin-give", ""));
                sender.sendMessage(plugin.getMessageManager().getMessage("help-admin-reload", ""));
                sender.sendMessage(plugin.getMessageManager().getMessage("help-admin-repair", ""));
                sender.sendMessage(plugin.getMessageManager().getMessage("help-admin-gui", ""));
                sender.sendMessage(plugin.getMessageManager().getMessage("help-admin-help", ""));
            } else {
                // User help
                sender.sendMessage(plugin.getMessageManager().getMessage("help-user-title", ""));
                sender.sendMessage(plugin.getMessageManager().getMessage("help-user-use", ""));
                sender.sendMessage(plugin.getMessageManager().getMessage("help-user-obtain", ""));
                sender.sendMessage(plugin.getMessageManager().getMessage("help-user-cooldown", ""));
                sender.sendMessage(plugin.getMessageManager().getMessage("help-user-durability", ""));
                sender.sendMessage(plugin.getMessageManager().getMessage("help-user-help", ""));
            }
            return true;
        }

        // The /jetboom gui command, restricted to players with jetboom.gui
        if (args[0].equalsIgnoreCase("gui")) {
            // Opening a GUI needs a Player, so console senders stop here before the cast below.
            if (!(sender instanceof Player)) {
                sender.sendMessage(plugin.getMessageManager().getMessage("player-only", "§cThis command can only be run by a player."));
                return true;
            }
            Player player = (Player) sender;
            if (!player.hasPermission("jetboom.gui")) {
                sender.sendMessage(plugin.getMessageManager().getMessage("no-permission", "§cYou do not have permission to use this command."));
                return true;
            }
            plugin.getGuiManager().openMainGui(player);
            return true;
        }

        if (args[0].equalsIgnoreCase("reload")) {
            // Only jetboom.reload is checked here, not jetboom.admin.
            if (sender.hasPermission("jetboom.reload")) {
                plugin.reloadPlugin();
                // The reply is fetched after reloadPlugin has reloaded the messages, so a changed
                // language already shows in this message.
                sender.sendMessage(plugin.getMessageManager().getMessage("reloaded", "§aJetBoom configuration reloaded."));
            } else {
                sender.sendMessage(plugin.getMessageManager().getMessage("no-permission", "§cYou do not have permission to use this command."));
            }
            return true;
        }

        if (args[0].equalsIgnoreCase("give")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (player.hasPermission("jetboom.give")) {
                    // Hands out the item getThrusterItem returns, the same one the repair branch
                    // puts back.
                    player.getInventory().addItem(plugin.getItemManager().getThrusterItem());
                    player.sendMessage(plugin.getMessageManager().getMessage("give-success", "§aYou have received a JetBoom Thruster!"));
                } else {
                    sender.sendMessage(plugin.getMessageManager().getMessage("no-permission", "§cYou do not have permission to use this command."));
                }
            } else {
                sender.sendMessage(plugin.getMessageManager().getMessage("player-only", "§cThis command can only be run by a player."));
            }
            return true;
        }

        // The /jetboom skin command, restricted to players with jetboom.admin
        if (args[0].equalsIgnoreCase("skin")) {
            // Check if sender has admin permission
            if (!sender.hasPermission("jetboom.admin")) {
                sender.sendMessage(plugin.getMessageManager().getMessage("no-permission", "§cYou do not have permission to use this command."));
                return true;
            }

            // Check if skin_id argument is provided
            if (args.length < 2) {
                sender.sendMessage(plugin.getMessageManager().getMessage("skin-usage", "§cUsage: /jetboom skin <skin_id>"));
                // The ids are joined into the fallback text, so ids default and firework give
                // "Available skins: default, firework".
                String availableSkins = String.join(", ", plugin.getSkinManager().getAvailableSkinIds());
                sender.sendMessage(plugin.getMessageManager().getMessage("available-skins", "§aAvailable skins: " + availableSkins));
                return true;
            }

            // Get the skin ID from arguments
            String skinId = args[1].toLowerCase();

            // Validate the skin ID against the available skins
            if (!plugin.getSkinManager().getAvailableSkinIds().contains(skinId)) {
                sender.sendMessage(plugin.getMessageManager().getMessage("skin-not-found", "§cSkin not found: " + skinId));
                String availableSkins = String.join(", ", plugin.getSkinManager().getAvailableSkinIds());
                sender.sendMessage(plugin.getMessageManager().getMessage("available-skins", "§aAvailable skins: " + availableSkins));
                return true;
            }

            // Set the global skin
            plugin.getSkinManager().setGlobalSkin(skinId);

            // Inform the admin of success
            sender.sendMessage(plugin.getMessageManager().getMessage("skin-set-success", "§aGlobal thruster skin set to: " + skinId));
            return true;
        }

        if (args[0].equalsIgnoreCase("repair")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage(plugin.getMessageManager().getMessage("player-only", "§cThis command can only be run by a player."));
                return true;
            }
            Player player = (Player) sender;
            if (!player.hasPermission("jetboom.repair")) {
                sender.sendMessage(plugin.getMessageManager().getMessage("no-permission", "§cYou do not have permission to use this command."));
                return true;
            }
            // The main-hand item goes straight to isBroken; anything isBroken rejects takes the
            // else branch and is left unchanged.
            ItemStack itemInHand = player.getInventory().getItemInMainHand();
            if (plugin.getItemManager().isBroken(itemInHand)) {
                // The broken item is swapped for a new thruster rather than mended in place, so it
                // starts over with whatever getThrusterItem gives a new item.
                player.getInventory().setItemInMainHand(plugin.getItemManager().getThrusterItem());
                player.sendMessage(plugin.getMessageManager().getMessage("repair-success", "§aYour thruster has been repaired!"));
            } else {
                player.sendMessage(plugin.getMessageManager().getMessage("not-broken", "§cThe item in your hand is not a broken thruster."));
            }
            return true;
        }

        // Reached only when args[0] matched none of the names above.
        sender.sendMessage(plugin.getMessageManager().getMessage("unknown-command", "§cUnknown command. Use /jetboom help for a list of commands."));
        return true;
    }
}
