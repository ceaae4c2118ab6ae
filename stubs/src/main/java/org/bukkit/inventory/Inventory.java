/* Stand-in for the Bukkit API (1.21.1): only the members that JetBoom calls. */
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    void setItem(int index, ItemStack item);

    ItemStack[] getContents();
}
