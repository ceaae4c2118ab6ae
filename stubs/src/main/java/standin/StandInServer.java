/*
 * Stand-in for the Bukkit API: a plain stand-in for a Minecraft server. It loads the plug-in jars of its
 * folder's plugins/ as a server does and drives them with lines read from standard input.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.StringUtil;

/**
 * Lines it reads: {@code join NAME [PERMISSION...]}; {@code NAME /COMMAND ARGS} and, run by the console,
 * {@code COMMAND ARGS}; {@code NAME tab COMMAND ARGS}; {@code NAME look YAW PITCH}; {@code NAME use [block]};
 * {@code NAME place}; {@code NAME click SLOT [right] [shift] [inv]}; {@code NAME inv}; {@code stop}.
 */
public class StandInServer implements Server, PluginManager {

    private final File folder;
    private final PrintStream out;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<Particle, Integer> particles = new EnumMap<>(Particle.class);

    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[Console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    private final World world = new World() {
        /** With a count of 0 a server spawns one particle, sent along the offset. */
        @Override
        public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
            particles.merge(particle, Math.max(1, count), Integer::sum);
        }

        @Override
        public void playSound(Location location, Sound sound, float volume, float pitch) {
            print("sound " + sound + " volume " + volume + " pitch " + pitch);
        }
    };

    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File("."), System.out);
        File[] jars = new File(server.folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(jar);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                server.print("error: " + e);
            }
        }
        server.stop();
    }

    /**
     * Loads a plug-in jar, or class folder, as a server does: its plugin.yml, its main class in a class loader of
     * its own, the data folder plugins/NAME/, the commands that plugin.yml names; then enables it.
     */
    public JavaPlugin load(File location) throws IOException {
        URLClassLoader loader = new URLClassLoader(new URL[] {location.toURI().toURL()}, getClass().getClassLoader());
        YamlConfiguration description;
        try (Reader reader = new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
            description = YamlConfiguration.loadConfiguration(reader);
        }
        // A missing name falls back to the file's name, where Bukkit refuses a plugin.yml without
        // one.
        String name = description.getString("name", location.getName());
        Map<String, PluginCommand> commands = new HashMap<>();
        ConfigurationSection commandSection = description.getConfigurationSection("commands");
        if (commandSection != null) {
            // Only the command names are taken, so an alias from plugin.yml reaches no command
            // here as it would on Bukkit.
            commandSection.getKeys(false).forEach(command -> commands.put(command, new PluginCommand()));
        }
        PluginSetup.current = new PluginSetup(this, name, new File(folder, "plugins/" + name), loader, logger(name), commands);
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) Class.forName(description.getString("main", ""), true, loader).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load " + location, e);
        } finally {
            PluginSetup.current = null;
        }
        plugins.add(plugin);
        // Each plugin is enabled as soon as it is loaded, where Bukkit loads every plugin before
        // enabling any and orders them by their dependencies.
        plugin.onEnable();
        return plugin;
    }

    private Logger logger(String name) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + name + "] " + record.getLevel() + ": " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return logger;
    }

    public void stop() {
        // Disables in load order, where Bukkit disables plugins in reverse order of loading.
        plugins.forEach(JavaPlugin::onDisable);
    }

    /** Runs one line, then prints the particles that it spawned. */
    public void handle(String line) {
        String[] words = line.split(" ", -1);
        StandInPlayer player = players.get(words[0]);
        if (words[0].equals("join")) {
            join(new StandInPlayer(this, words[1], Arrays.asList(words).subList(2, words.length)));
        } else if (player != null && words.length > 1) {
            act(player, words);
        } else {
            dispatch(console, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        if (!particles.isEmpty()) {
            print("particles: " + particles.entrySet().stream().map(e -> e.getKey() + " " + e.getValue()).collect(Collectors.joining(", ")));
            particles.clear();
        }
    }

    /** A player comes online, with whatever their inventory already holds. */
    public void join(StandInPlayer player) {
        players.put(player.getName(), player);
        callEvent(new PlayerJoinEvent(player));
    }

    public StandInPlayer getPlayer(String name) {
        return players.get(name);
    }

    private void act(StandInPlayer player, String[] words) {
        switch (words[1]) {
            case "tab" -> tabComplete(player, words[2], Arrays.copyOfRange(words, 3, words.length));
            case "look" -> player.look(Float.parseFloat(words[2]), Float.parseFloat(words[3]));
            case "use" -> callEvent(new PlayerInteractEvent(player,
                    words.length > 2 && words[2].equals("block") ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR));
            case "place" -> callEvent(new BlockPlaceEvent(player, player.getInventory().getItemInMainHand()));
            case "click" -> click(player, words);
            case "inv" -> printInventory(player);
            default -> dispatch(player, words[1], Arrays.copyOfRange(words, 2, words.length));
        }
    }

    private PluginCommand command(String label) {
        return plugins.stream().map(plugin -> plugin.getCommand(label)).filter(command -> command != null).findFirst().orElse(null);
    }

    private void dispatch(CommandSender sender, String label, String[] args) {
        // Only a leading slash is stripped and case counts, so a label with a plugin prefix or in
        // capitals, which Bukkit accepts, is unknown here.
        PluginCommand command = command(label.startsWith("/") ? label.substring(1) : label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, label, args);
        }
    }

    /** Without a completer's answer a server offers the names of the players online. */
    private void tabComplete(StandInPlayer player, String label, String[] args) {
        PluginCommand command = command(label);
        List<String> completions = command == null ? null : command.tabComplete(player, label, args);
        if (completions == null) {
            completions = StringUtil.copyPartialMatches(args.length == 0 ? "" : args[args.length - 1], players.keySet(), new ArrayList<>());
        }
        print("[" + player.getName() + "] completions: " + String.join(", ", completions));
    }

    private void click(StandInPlayer player, String[] words) {
        StandInView view = player.getOpenView();
        if (view == null) {
            print("[" + player.getName() + "] has no menu open");
            return;
        }
        List<String> flags = Arrays.asList(words).subList(3, words.length);
        StandInInventory clicked = flags.contains("inv") ? (StandInInventory) player.getInventory() : view.top();
        ItemStack item = clicked.getItem(Integer.parseInt(words[2]));
        callEvent(new InventoryClickEvent(view, player, clicked, item, !flags.contains("right"), flags.contains("shift")));
    }

    private void printInventory(StandInPlayer player) {
        printSlots("[" + player.getName() + "] slot ", player.getInventory().getContents());
        StandInView view = player.getOpenView();
        if (view != null) {
            print("[" + player.getName() + "] menu " + view.getTitle());
            printSlots("[" + player.getName() + "] menu slot ", view.top().getContents());
        }
    }

    private void printSlots(String prefix, ItemStack[] contents) {
        for (int slot = 0; slot < contents.length; slot++) {
            ItemStack item = contents[slot];
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                List<String> lore = meta.hasLore() ? meta.getLore() : List.of();
                print(prefix + slot + ": " + item.getType() + " x" + item.getAmount() + " " + meta.getDisplayName()
                        + lore.stream().map(line -> " | " + line).collect(Collectors.joining()));
            }
        }
    }

    /** Passes the event to each @EventHandler method, taking that event, of every registered listener. */
    public void callEvent(Object event) {
        // Handlers run in registration order and, within a listener, in the order getMethods
        // gives, which Java leaves unspecified, where Bukkit orders them by priority; only public
        // methods are found, where Bukkit also finds private, protected and package ones.
        for (Listener listener : new ArrayList<>(listeners)) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException e) {
                        // An exception from a handler skips the remaining handlers and reaches the
                        // input loop, where Bukkit logs it and goes on.
                        throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + listener, e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        if (event instanceof Cancellable cancellable && cancellable.isCancelled()) {
            print(event.getClass().getSimpleName() + " cancelled");
        }
    }

    void print(String line) {
        out.println(line);
    }

    World getWorld() {
        return world;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin is ignored, where Bukkit rejects a listener of a plugin that is not enabled
        // and drops a plugin's listeners when it is disabled.
        listeners.add(listener);
    }
}
