/* Stand-in for the Bukkit API: what the stand-in server hands a JavaPlugin while it builds it. */
package standin;

import java.io.File;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;

public record PluginSetup(StandInServer server, String name, File dataFolder, URLClassLoader classLoader, Logger logger,
        Map<String, PluginCommand> commands) {

    /** Set by the server just before it calls the main class's constructor. */
    static PluginSetup current;

    public static PluginSetup current() {
        return current;
    }
}
