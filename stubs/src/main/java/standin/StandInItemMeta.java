/* Stand-in for the Bukkit API: an item's display name, lore and persistent data. */
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * Unlike Bukkit's item meta, equals is not overridden, so two metas with the same name, lore and
 * data are still unequal.
 */
public class StandInItemMeta implements ItemMeta {

    private String displayName;
    private List<String> lore;
    private final StandInDataContainer data;

    public StandInItemMeta() {
        this.data = new StandInDataContainer();
    }

    public StandInItemMeta(StandInItemMeta other) {
        this.displayName = other.displayName;
        this.lore = other.lore;
        this.data = other.data.copy();
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    @Override
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    /** A new list each time; the stored lore changes only through setLore. */
    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : List.copyOf(lore);
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }
}
