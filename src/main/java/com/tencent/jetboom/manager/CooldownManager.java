/*
 * Tracks per-player cooldowns as absolute expiry times in milliseconds, keyed by UUID. setCooldown
 * records the end time, and isOnCooldown compares it with the clock. The remaining-time and
 * message methods build on that check. Expired entries stay in the map and simply compare as past.
 */
package com.tencent.jetboom.manager;

import com.tencent.jetboom.JetBoom;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bukkit.entity.Player;

public class CooldownManager {

    private final Map<UUID, Long> cooldowns = new HashMap<>();
    private final JetBoom plugin;

    public CooldownManager(JetBoom plugin) {
        this.plugin = plugin;
    }

    public void setCooldown(Player player, int seconds) {
        // Stores the expiry rather than the start: 5 seconds at clock 1000 ms stores 6000. The
        // long literal keeps seconds * 1000 from overflowing int.
        cooldowns.put(player.getUniqueId(), System.currentTimeMillis() + (seconds * 1000L));
    }

    public boolean isOnCooldown(Player player) {
        return cooldowns.containsKey(player.getUniqueId()) && System.currentTimeMillis() < cooldowns.get(player.getUniqueId());
    }

    public long getRemainingCooldown(Player player) {
        if (!isOnCooldown(player)) return 0;
        long millis = cooldowns.get(player.getUniqueId()) - System.currentTimeMillis();
        // Truncates to whole seconds and adds one, so the message never says 0 while the player
        // still waits: 4200 ms left shows 5, and exactly 3000 ms shows 4.
        return TimeUnit.MILLISECONDS.toSeconds(millis) + 1;
    }

    public void sendCooldownMessage(Player player) {
        long remainingTime = getRemainingCooldown(player);
        if (remainingTime > 0) {
            player.sendMessage(plugin.getMessageManager().getFormattedMessage("cooldown", "§cYou must wait {time} seconds before using this again.", "time", String.valueOf(remainingTime)));
        }
    }
}
