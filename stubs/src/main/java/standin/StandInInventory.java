/* Stand-in for the Bukkit API: an inventory of numbered slots, a menu's or a player's. */
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class StandInInventory implements Inventory {

    private final ItemStack[] slots;
    private final int storageSlots;
    private final String title;

    /** addItem fills only the first storageSlots slots, as a player's armour and off hand take nothing from it. */
    public StandInInventory(int size, int storageSlots, String title) {
        this.slots = new ItemStack[size];
        this.storageSlots = storageSlots;
        this.title = title;
    }

    /** Each item goes into the first empty slot; those that find none come back, by their index among the items. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int slot = 0;
            while (slot < storageSlots && slots[slot] != null) {
                slot++;
            }
            if (slot < storageSlots) {
                slots[slot] = items[i];
            } else {
                leftOver.put(i, items[i]);
            }
        }
        return leftOver;
    }

    @Override
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType() == Material.AIR ? null : item;
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    /** Every slot, null where it is empty. */
    @Override
    public ItemStack[] getContents() {
        return slots.clone();
    }

    public String getTitle() {
        return title;
    }
}
