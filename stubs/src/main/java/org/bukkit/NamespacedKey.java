/* Stand-in for the Bukkit API (1.21.1): only the members that JetBoom calls. */
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

/**
 * Keeps the key unchanged; Bukkit lowercases keys and rejects invalid characters.
 */
public final class NamespacedKey {

    private final String namespace;
    private final String key;

    public NamespacedKey(Plugin plugin, String key) {
        this.namespace = plugin.getName().toLowerCase(Locale.ROOT);
        this.key = key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NamespacedKey that && namespace.equals(that.namespace) && key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
