package com.tencent.jetboom.manager;

import com.tencent.jetboom.JetBoom;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessageManager {

    private final JetBoom plugin;
    private FileConfiguration langConfig;
    private String prefix;

    public MessageManager(JetBoom plugin) {
        this.plugin = plugin;
        loadMessages();
    }

    public void loadMessages() {
        String lang = plugin.getConfigManager().getLanguage();
        // The file name comes from the "language" config key, e.g. "en" gives lang/en.yml in the
        // data folder.
        File langFile = new File(plugin.getDataFolder(), "lang/" + lang + ".yml");

        if (!langFile.exists()) {
            // Copies the bundled file only on first use; false keeps an edited file. A language with
            // no bundled file is left to the callers' default messages.
            try {
                plugin.saveResource("lang/" + lang + ".yml", false);
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("No bundled language file: " + lang + ".yml");
            }
        }

        langConfig = YamlConfiguration.loadConfiguration(langFile);

        // Set defaults
        try (InputStream defConfigStream = plugin.getResource("lang/" + lang + ".yml")) {
            if (defConfigStream != null) {
                langConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defConfigStream, StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            plugin.getLogger().severe("Could not load language file: " + lang + ".yml");
            e.printStackTrace();
        }

        // Must run after langConfig is set because getMessage reads it.
        this.prefix = getMessage("prefix", "&8[&bJetBoom&8] &r");
    }

    public String getMessage(String path, String def) {
        // Turns & codes into colours. Defaults already written with § pass through unchanged.
        return ChatColor.translateAlternateColorCodes('&', langConfig.getString(path, def));
    }

    /**
     * A new list on each call, so a caller may add lines to it. A list missing from the file takes
     * the bundled file's, and is empty when that has none either.
     */
    public List<String> getMessageList(String path) {
        return langConfig.getStringList(path).stream()
                .map(line -> ChatColor.translateAlternateColorCodes('&', line))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Only this method and getFormattedMessage add the prefix; getMessage does not.
     */
    public String getPrefixedMessage(String path, String def) {
        return prefix + getMessage(path, def);
    }

    /**
     * Replacements come in key/value pairs. ("time", "3") turns {time} into 3. A key without a
     * value is ignored.
     */
    public String getFormattedMessage(String path, String def, String... replacements) {
        String message = getMessage(path, def);
        for (int i = 0; i < replacements.length; i += 2) {
            if (i + 1 < replacements.length) {
                message = message.replace("{" + replacements[i] + "}", replacements[i + 1]);
            }
        }
        return prefix + message;
    }
}
