/* Stand-in for the Bukkit API (1.21.1): only the members that JetBoom calls. */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

import standin.CancellableEvent;

public class InventoryClickEvent extends CancellableEvent {

    private final InventoryView view;
    private final HumanEntity whoClicked;
    private final Inventory clickedInventory;
    private final ItemStack currentItem;
    private final boolean leftClick;
    private final boolean shiftClick;

    /**
     * Takes the clicked inventory, item and click flags as given; Bukkit's constructor takes a
     * slot type, raw slot, click type and action and derives these from them.
     */
    public InventoryClickEvent(InventoryView view, HumanEntity whoClicked, Inventory clickedInventory, ItemStack currentItem, boolean leftClick, boolean shiftClick) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.clickedInventory = clickedInventory;
        this.currentItem = currentItem;
        this.leftClick = leftClick;
        this.shiftClick = shiftClick;
    }

    public InventoryView getView() {
        return view;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public boolean isLeftClick() {
        return leftClick;
    }

    public boolean isShiftClick() {
        return shiftClick;
    }
}
