/* Stand-in for the Bukkit API (1.21.1): only the members that JetBoom calls. */
package org.bukkit;

public enum Sound {
    ENTITY_BLAZE_SHOOT, ENTITY_FIREWORK_ROCKET_LAUNCH, ENTITY_GENERIC_EXPLODE, ENTITY_ITEM_BREAK
}
