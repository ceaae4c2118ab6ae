package com.tencent.jetboom;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Each test starts the stand-in server in a temporary folder and loads the plug-in from the build's
 * classes, as the server loads a jar: plugin.yml, the data folder plugins/JetBoom, onEnable.
 */
abstract class ServerTestBase {

    @TempDir
    File folder;
    StandInServer server;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws IOException {
        restart();
    }

    /** A new server on the same folder, and so the same data folder; returns what it printed. */
    String restart() throws IOException {
        output.reset();
        server = new StandInServer(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        server.load(new File("target/classes"));
        return output.toString(StandardCharsets.UTF_8);
    }

    /** Runs the lines as the console reads them and returns what the server printed. */
    String run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    File dataFile(String path) {
        return new File(folder, "plugins/JetBoom/" + path);
    }

    YamlConfiguration config() {
        return YamlConfiguration.loadConfiguration(dataFile("config.yml"));
    }

    void editConfig(String path, Object value) throws IOException {
        YamlConfiguration config = config();
        config.set(path, value);
        config.save(dataFile("config.yml"));
    }

    /** A message of the language file in the data folder, as a player sees it. */
    String text(String language, String key) {
        return ChatColor.translateAlternateColorCodes('&', messages(language).getString(key, null));
    }

    /** The lines of a list message, as a player sees them. */
    List<String> lines(String language, String key) {
        return messages(language).getStringList(key).stream().map(line -> ChatColor.translateAlternateColorCodes('&', line)).toList();
    }

    private YamlConfiguration messages(String language) {
        return YamlConfiguration.loadConfiguration(dataFile("lang/" + language + ".yml"));
    }

    String en(String key) {
        return text("en", key);
    }

    ItemStack mainHand(String player) {
        return server.getPlayer(player).getInventory().getItemInMainHand();
    }

    static String name(ItemStack item) {
        return item.getItemMeta().getDisplayName();
    }

    static List<String> lore(ItemStack item) {
        return item.getItemMeta().getLore();
    }
}
