/*
 * Wraps the plugin's YAML configuration so other code reads typed settings, each with a fallback
 * default, and can write and persist changes. The constructor loads the file once. reloadConfig
 * must run after the file changes on disk. Writes made through set only change memory until
 * saveConfig runs.
 */
package com.tencent.jetboom.manager;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {

    private final JavaPlugin plugin;
    private FileConfiguration config;

    public ConfigManager(JavaPlugin plugin) {
        this.plugin = plugin;
        loadConfig();
    }

    public void loadConfig() {
        // saveDefaultConfig copies the bundled config.yml only when no file exists yet, so an
        // admin's edits are kept.
        plugin.saveDefaultConfig();
        this.config = plugin.getConfig();
    }

    public void reloadConfig() {
        // reloadConfig swaps in a new configuration object inside the plugin, so the cached field
        // must be fetched again or the getters would keep returning old values.
        plugin.reloadConfig();
        this.config = plugin.getConfig();
    }

    public double getPropulsionForce() {
        return config.getDouble("propulsion-force", 1.5);
    }

    public int getCooldownSeconds() {
        return config.getInt("cooldown-seconds", 5);
    }

    public double getExplosionRadius() {
        return config.getDouble("explosion-radius", 3.0);
    }

    public String getCustomItemName() {
        return config.getString("item-name", "");
    }

    public List<String> getCustomItemLore() {
        // getStringList gives an empty list rather than null when the key is absent, so callers
        // can iterate without a check.
        return config.getStringList("item-lore");
    }

    public String getCustomBrokenItemName() {
        return config.getString("broken-item-name", "");
    }

    public List<String> getCustomBrokenItemLore() {
        return config.getStringList("broken-item-lore");
    }

    public int getItemDurability() {
        return config.getInt("item-durability", 100);
    }

    public String getLanguage() {
        return config.getString("language", "en");
    }

    public String getGlobalParticleId() {
        return config.getString("cosmetics.global-particle", "");
    }

    public String getGlobalSoundId() {
        return config.getString("cosmetics.global-sound", "");
    }

    public String getGlobalSkinId() {
        return config.getString("cosmetics.global-skin", "");
    }

    /**
     * Only the in-memory values change; a reloadConfig before saveConfig discards them.
     */
    public void set(String path, Object value) {
        config.set(path, value);
    }

    public void saveConfig() {
        plugin.saveConfig();
    }
}
