/* Stand-in for the Bukkit API (1.21.1): only the members that JetBoom calls. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

import standin.PluginSetup;

/**
 * A plug-in's main class. The stand-in server builds it, and the constructor takes what the server
 * set up for it: its name, data folder, class loader, logger and commands.
 */
public abstract class JavaPlugin implements Plugin {

    private final PluginSetup setup = PluginSetup.current();
    private YamlConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() {
        return setup.name();
    }

    public File getDataFolder() {
        return setup.dataFolder();
    }

    public Server getServer() {
        return setup.server();
    }

    public Logger getLogger() {
        return setup.logger();
    }

    public PluginCommand getCommand(String name) {
        return setup.commands().get(name);
    }

    /** A resource of the plug-in's own jar or class folder, or null when it has none by that name. */
    public InputStream getResource(String filename) {
        URL url = setup.classLoader().findResource(filename);
        try {
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies a resource into the data folder under the same path; an existing file stays unless replace is set. */
    public void saveResource(String resourcePath, boolean replace) {
        File target = new File(getDataFolder(), resourcePath);
        try (InputStream in = getResource(resourcePath)) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            }
            if (replace || !target.exists()) {
                target.getParentFile().mkdirs();
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            getLogger().severe("Could not save " + target.getName() + " to " + target);
        }
    }

    public void saveDefaultConfig() {
        if (!configFile().exists()) {
            saveResource("config.yml", false);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile());
    }

    public void saveConfig() {
        try {
            ((YamlConfiguration) getConfig()).save(configFile());
        } catch (IOException e) {
            getLogger().severe("Could not save config to " + configFile());
        }
    }

    private File configFile() {
        return new File(getDataFolder(), "config.yml");
    }
}
