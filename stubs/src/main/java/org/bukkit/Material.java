/* Stand-in for the Bukkit API (1.21.1): only the members that JetBoom calls. */
package org.bukkit;

public enum Material {
    AIR, ANVIL, ARMOR_STAND, ARROW, BLAZE_ROD, BOOK, CLOCK, ELYTRA, ENDER_PEARL, FIREWORK_ROCKET, IRON_BOOTS, PISTON, TNT,
    TRIDENT
}
