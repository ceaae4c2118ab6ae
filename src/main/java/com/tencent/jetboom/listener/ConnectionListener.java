package com.tencent.jetboom.listener;

import com.tencent.jetboom.JetBoom;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Reloads and skin changes reach only the players who are online, so a player who was away gets the
 * current name, lore and skin on their thrusters when they join.
 */
public class ConnectionListener implements Listener {

    private final JetBoom plugin;

    public ConnectionListener(JetBoom plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        plugin.updatePlayerThrusters(event.getPlayer());
    }
}
