/* Stand-in for the Bukkit API (1.21.1): only the members that JetBoom calls. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public interface Player extends HumanEntity, CommandSender {

    UUID getUniqueId();

    Location getLocation();

    Vector getVelocity();

    void setVelocity(Vector velocity);

    World getWorld();

    void playSound(Location location, Sound sound, float volume, float pitch);
}
