/* Stand-in for the Bukkit API: a player's inventory, hotbar 0-8, storage 9-35, armour 36-39, off hand 40. */
package standin;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayerInventory extends StandInInventory implements PlayerInventory {

    private static final int HELD_SLOT = 0;
    private static final int OFF_HAND_SLOT = 40;

    public StandInPlayerInventory() {
        super(41, 36, "Inventory");
    }

    /** The stack in the held slot itself, or air when it is empty. */
    @Override
    public ItemStack getItemInMainHand() {
        return orAir(getItem(HELD_SLOT));
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        setItem(HELD_SLOT, item);
    }

    @Override
    public ItemStack getItemInOffHand() {
        return orAir(getItem(OFF_HAND_SLOT));
    }

    @Override
    public void setItemInOffHand(ItemStack item) {
        setItem(OFF_HAND_SLOT, item);
    }

    private static ItemStack orAir(ItemStack item) {
        return item != null ? item : new ItemStack(Material.AIR);
    }
}
