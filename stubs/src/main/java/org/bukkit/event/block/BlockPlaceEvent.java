/* Stand-in for the Bukkit API (1.21.1): only the members that JetBoom calls. */
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import standin.CancellableEvent;

public class BlockPlaceEvent extends CancellableEvent {

    private final Player player;
    private final ItemStack itemInHand;

    /**
     * Unlike Bukkit's constructor, this one takes no placed block, replaced block state, block
     * placed against or hand.
     */
    public BlockPlaceEvent(Player player, ItemStack itemInHand) {
        this.player = player;
        this.itemInHand = itemInHand;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public Player getPlayer() {
        return player;
    }
}
