/* Stand-in for the Bukkit API: the menu a player has open. */
package standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public record StandInView(StandInInventory top) implements InventoryView {

    @Override
    public Inventory getTopInventory() {
        return top;
    }

    @Override
    public String getTitle() {
        return top.getTitle();
    }
}
