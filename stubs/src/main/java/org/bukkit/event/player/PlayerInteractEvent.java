/* Stand-in for the Bukkit API (1.21.1): only the members that JetBoom calls. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

import standin.CancellableEvent;

public class PlayerInteractEvent extends CancellableEvent {

    private final Player player;
    private final Action action;

    public PlayerInteractEvent(Player player, Action action) {
        this.player = player;
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public Player getPlayer() {
        return player;
    }
}
