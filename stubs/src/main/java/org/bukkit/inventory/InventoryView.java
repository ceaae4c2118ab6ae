/* Stand-in for the Bukkit API (1.21.1): only the members that JetBoom calls. */
package org.bukkit.inventory;

public interface InventoryView {

    Inventory getTopInventory();

    String getTitle();
}
