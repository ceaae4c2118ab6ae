/* Stand-in for the Bukkit API (1.21.1): only the members that JetBoom calls. */
package org.bukkit;

public interface World {

    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra);

    void playSound(Location location, Sound sound, float volume, float pitch);
}
