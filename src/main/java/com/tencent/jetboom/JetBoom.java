package com.tencent.jetboom;

import com.tencent.jetboom.command.JetBoomCommand;
import com.tencent.jetboom.command.JetBoomTabCompleter;
import com.tencent.jetboom.listener.ConnectionListener;
import com.tencent.jetboom.listener.PlayerListener;
import com.tencent.jetboom.manager.ConfigManager;
import com.tencent.jetboom.manager.CooldownManager;
import com.tencent.jetboom.manager.CosmeticManager;
import com.tencent.jetboom.manager.GuiManager;
import com.tencent.jetboom.manager.ItemManager;
import com.tencent.jetboom.manager.MessageManager;
import com.tencent.jetboom.manager.SkinManager;

import java.io.File;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The main class for the JetBoom plugin.
 * This class handles plugin initialization, command registration,
 * and configuration management.
 */
public final class JetBoom extends JavaPlugin {

    /**
     * Set in onEnable, so this stays null until the plugin is enabled and getInstance returns null
     * before then.
     */
    private static JetBoom instance;

    // Managers
    private ConfigManager configManager;
    private CooldownManager cooldownManager;
    private ItemManager itemManager;
    private MessageManager messageManager;
    private CosmeticManager cosmeticManager;
    private GuiManager guiManager;
    private SkinManager skinManager;

    @Override
    public void onEnable() {
        instance = this;

        // Save default language files if they don't exist
        saveDefaultLanguageFiles();

        // Initialize Managers
        configManager = new ConfigManager(this);
        // Every manager is built before any load call runs, so a load step can already reach the
        // other managers through the getters.
        messageManager = new MessageManager(this);
        cooldownManager = new CooldownManager(this);
        itemManager = new ItemManager(this);
        cosmeticManager = new CosmeticManager(this);
        skinManager = new SkinManager(this);
        guiManager = new GuiManager(this);

        // Load configurations
        configManager.loadConfig();
        // Messages, cosmetics and skins load only after the config has loaded.
        messageManager.loadMessages();
        cosmeticManager.loadCosmetics();
        skinManager.loadSkins();

        // Register commands
        getCommand("jetboom").setExecutor(new JetBoomCommand(this));
        getCommand("jetboom").setTabCompleter(new JetBoomTabCompleter());

        // Register listeners
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
        getServer().getPluginManager().registerEvents(new ConnectionListener(this), this);

        getLogger().info("JetBoom has been enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("JetBoom has been disabled!");
    }

    /**
     * Saves the default language files (en.yml and zh.yml) to the lang folder.
     */
    private void saveDefaultLanguageFiles() {
        // This runs before MessageManager is created, so the language files are on disk by the
        // time messages load.
        File langFolder = new File(getDataFolder(), "lang");
        if (!langFolder.exists()) {
            langFolder.mkdirs();
        }

        // With replace set to false, a language file that already exists is left as it is and
        // keeps its edits.
        saveResource("lang/en.yml", false);
        saveResource("lang/zh.yml", false);
    }

    /**
     * Reloads the plugin configuration, items, and messages.
     * This is called by the /jetboom reload command.
     */
    public void reloadPlugin() {
        // Config is reloaded first, then the messages of its language, and then the item is rebuilt
        // from both. Cosmetics and skins are not reloaded here and keep what was loaded at enable.
        configManager.reloadConfig();
        messageManager.loadMessages(); // Reload messages
        itemManager.initializeItem(); // Re-init item to apply changes
        
        // Update all online players' items to reflect config changes like name/lore
        for (Player player : getServer().getOnlinePlayers()) {
            // Only online players are updated; items in offline inventories keep their old name
            // and lore.
            updatePlayerThrusters(player);
        }
        getLogger().info("JetBoom configuration reloaded.");
    }

    /**
     * Iterates through a player's inventory and updates any JetBoom thrusters.
     * This is useful for applying changes from the config to existing items.
     * @param player The player whose inventory to update.
     */
    public void updatePlayerThrusters(Player player) {
        // Each updated stack is written back to the same index it was read from, so slot positions
        // are kept.
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            // Empty slots come back as null and are skipped.
            if (item != null && itemManager.isThruster(item)) {
                player.getInventory().setItem(i, itemManager.updateThrusterItem(item));
            }
        }
    }

    /**
     * Gets the singleton instance of the plugin.
     * @return The plugin instance.
     */
    public static JetBoom getInstance() {
        return instance;
    }

    // Getters for managers
    public ConfigManager getConfigManager() {
        return configManager;
    }

    public CooldownManager getCooldownManager() {
        return cooldownManager;
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public CosmeticManager getCosmeticManager() {
        return cosmeticManager;
    }

    public GuiManager getGuiManager() {
        return guiManager;
    }

    public SkinManager getSkinManager() {
        return skinManager;
    }
}
