/* Stand-in for the Bukkit API (1.21.1): only the members that JetBoom calls. */
package org.bukkit;

public enum Particle {
    CLOUD, CRIT, FLAME, SMOKE, SOUL_FIRE_FLAME
}
