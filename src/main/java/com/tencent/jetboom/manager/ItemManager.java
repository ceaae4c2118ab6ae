/*
 * Creates and inspects the plugin's thruster items, marking each one in its persistent data
 * container so it is recognised whatever its name or material. The constructor builds the
 * namespaced keys before the broken-item template, so the keys exist before any item is made or
 * read. New items take their material from the current skin, and a name and lore from config or
 * messages with & turned into §. They also get a marker byte, a random id string and, when
 * durability is enabled, current and maximum durability tags. Durability changes and skin
 * refreshes both end in updateLore, which rebuilds the lore from the stored tags.
 */
package com.tencent.jetboom.manager;

import com.tencent.jetboom.JetBoom;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class ItemManager {

    private final JetBoom plugin;
    private final ConfigManager configManager;
    private ItemStack thrusterItem;
    /**
     * Template built by initializeItem; callers only ever get clones, and isBroken compares
     * against its display name.
     */
    private ItemStack brokenThrusterItem;

    /**
     * The keys live in the plugin's namespace, so changing a key string makes items created
     * earlier unrecognisable to this class.
     */
    private final NamespacedKey isThrusterKey;
    private final NamespacedKey durabilityKey;
    private final NamespacedKey maxDurabilityKey;
    // 用于唯一标识的NamespacedKey
    private final NamespacedKey uniqueIdKey;

    public ItemManager(JetBoom plugin) {
        this.plugin = plugin;
        this.configManager = plugin.getConfigManager();
        this.isThrusterKey = new NamespacedKey(plugin, "is_jetboom_thruster");
        this.durabilityKey = new NamespacedKey(plugin, "jetboom_durability");
        this.maxDurabilityKey = new NamespacedKey(plugin, "jetboom_max_durability");
        // 初始化唯一标识的key
        this.uniqueIdKey = new NamespacedKey(plugin, "jetboom_unique_id");
        initializeItem();
    }

    /**
     * Rebuilds the broken-item template from the current config, with a non-empty custom name or
     * lore taking precedence over the message lookups. Calling it again after a config change also
     * changes the name that isBroken matches.
     */
    public void initializeItem() {
        MessageManager msg = plugin.getMessageManager();
        ConfigManager cfg = plugin.getConfigManager();

        this.brokenThrusterItem = new ItemStack(Material.PISTON);
        ItemMeta brokenMeta = brokenThrusterItem.getItemMeta();
        if (brokenMeta != null) {
            String customBrokenName = cfg.getCustomBrokenItemName();
            brokenMeta.setDisplayName(!customBrokenName.isEmpty() ? customBrokenName.replace("&", "§") : msg.getMessage("broken-item-name", ""));
            List<String> customBrokenLore = cfg.getCustomBrokenItemLore();
            brokenMeta.setLore(!customBrokenLore.isEmpty() ? customBrokenLore.stream().map(l -> l.replace("&", "§")).collect(Collectors.toList()) : msg.getMessageList("broken-item-lore"));
            brokenThrusterItem.setItemMeta(brokenMeta);
        }
    }

    private Material getThrusterMaterial() {
        return plugin.getSkinManager().getCurrentSkinMaterial();
    }

    /**
     * Each call returns a fresh stack with a new random UUID string, so separate calls give items
     * with distinct ids.
     */
    public ItemStack getThrusterItem() {
        ItemStack newItem = new ItemStack(getThrusterMaterial());
        ItemMeta meta = newItem.getItemMeta();
        // Without meta the stack is returned with no marker tag, so isThruster reports false for
        // it.
        if (meta == null) return newItem;

        ConfigManager cfg = plugin.getConfigManager();
        MessageManager msg = plugin.getMessageManager();

        String customName = cfg.getCustomItemName();
        meta.setDisplayName(!customName.isEmpty() ? customName.replace("&", "§") : msg.getMessage("item-name", ""));

        PersistentDataContainer data = meta.getPersistentDataContainer();
        data.set(isThrusterKey, PersistentDataType.BYTE, (byte) 1);
        // 为每个新物品添加一个随机的唯一标识符
        data.set(uniqueIdKey, PersistentDataType.STRING, UUID.randomUUID().toString());


        // A durability of zero or less disables tracking: no durability tags are written and the
        // lore is the base lore only. With 100, both tags are set to 100 and updateLore appends
        // the durability line.
        int maxDurability = configManager.getItemDurability();
        if (maxDurability > 0) {
            data.set(durabilityKey, PersistentDataType.INTEGER, maxDurability);
            data.set(maxDurabilityKey, PersistentDataType.INTEGER, maxDurability);
            newItem.setItemMeta(meta);
            return updateLore(newItem);
        } else {
            List<String> customLore = configManager.getCustomItemLore();
            meta.setLore(!customLore.isEmpty() ? customLore.stream().map(l -> l.replace("&", "§")).collect(Collectors.toList()) : plugin.getMessageManager().getMessageList("item-lore"));
            newItem.setItemMeta(meta);
            return newItem;
        }
    }

    public ItemStack getBrokenThrusterItem() {
        return brokenThrusterItem.clone();
    }

    /**
     * Does nothing unless the durability tag is present. The lore is rebuilt from scratch as the
     * base lore plus one durability line, so repeated calls never stack durability lines. With
     * current 40 and max 100, the lore-durability message has {current} replaced by 40 and {max}
     * by 100.
     */
    private ItemStack updateLore(ItemStack item) {
        if (item == null || item.getItemMeta() == null) return item;
        ItemMeta meta = item.getItemMeta();
        PersistentDataContainer data = meta.getPersistentDataContainer();

        if (data.has(durabilityKey, PersistentDataType.INTEGER)) {
            int current = data.get(durabilityKey, PersistentDataType.INTEGER);
            int max = data.get(maxDurabilityKey, PersistentDataType.INTEGER);

            List<String> customLore = configManager.getCustomItemLore();
            List<String> baseLore = !customLore.isEmpty() ? customLore.stream().map(l -> l.replace("&", "§")).collect(Collectors.toList()) : plugin.getMessageManager().getMessageList("item-lore");

            String durabilityFormat = plugin.getMessageManager().getMessage("lore-durability", "");

            baseLore.add(durabilityFormat.replace("{current}", String.valueOf(current)).replace("{max}", String.valueOf(max)).replace("&", "§"));
            meta.setLore(baseLore);
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * Recognition uses only the marker byte, so renamed or reskinned thrusters still count.
     */
    public boolean isThruster(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        return item.getItemMeta().getPersistentDataContainer().has(isThrusterKey, PersistentDataType.BYTE);
    }

    /**
     * Matches on display name alone, not on any data tag, so any item whose name equals the
     * template's counts as broken.
     */
    public boolean isBroken(ItemStack item) {
        if (item == null || !item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) return false;
        return item.getItemMeta().getDisplayName().equals(brokenThrusterItem.getItemMeta().getDisplayName());
    }

    /**
     * Returns 0 both for an item with no durability tag and for a stored zero.
     */
    public int getDurability(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return 0;
        return item.getItemMeta().getPersistentDataContainer().getOrDefault(durabilityKey, PersistentDataType.INTEGER, 0);
    }

    /**
     * Items without a durability tag come back unchanged, so durability cannot be added to an
     * untracked item here. The value is stored as given, with no clamping to the maximum, and the
     * lore is refreshed to show it.
     */
    public ItemStack setDurability(ItemStack item, int durability) {
        if (item == null || !item.hasItemMeta() || !item.getItemMeta().getPersistentDataContainer().has(durabilityKey, PersistentDataType.INTEGER)) {
            return item;
        }
        ItemMeta meta = item.getItemMeta();
        meta.getPersistentDataContainer().set(durabilityKey, PersistentDataType.INTEGER, durability);
        item.setItemMeta(meta);
        return updateLore(item);
    }

    /**
     * 更新现有喷气背包物品的外观
     * 会保留耐久和唯一ID
     */
    public ItemStack updateThrusterItem(ItemStack item) {
        if (item == null || !isThruster(item)) return item;

        // Rebuilds the stack in the current skin material, keeping the amount, the id and both
        // durability tags; the name and lore are regenerated from config rather than copied.
        Material newMaterial = getThrusterMaterial();
        ItemMeta oldMeta = item.getItemMeta();
        int amount = item.getAmount();
        Integer currentDurability = null;
        Integer maxDurability = null;
        // 用于存储旧的唯一ID
        String uniqueId = null;

        if (oldMeta != null) {
            PersistentDataContainer oldData = oldMeta.getPersistentDataContainer();
            // 保存耐久值
            if (oldData.has(durabilityKey, PersistentDataType.INTEGER)) {
                currentDurability = oldData.get(durabilityKey, PersistentDataType.INTEGER);
                maxDurability = oldData.get(maxDurabilityKey, PersistentDataType.INTEGER);
            }
            // 保存唯一ID
            if (oldData.has(uniqueIdKey, PersistentDataType.STRING)) {
                uniqueId = oldData.get(uniqueIdKey, PersistentDataType.STRING);
            }
        }

        ItemStack newItem = new ItemStack(newMaterial, amount);
        ItemMeta meta = newItem.getItemMeta();
        // If the new material yields no meta, the original item is returned rather than an
        // untagged copy.
        if (meta == null) return item;

        MessageManager msg = plugin.getMessageManager();
        ConfigManager cfg = plugin.getConfigManager();

        String customName = cfg.getCustomItemName();
        meta.setDisplayName(!customName.isEmpty() ? customName.replace("&", "§") : msg.getMessage("item-name", ""));
        // The base lore, which updateLore replaces when the item tracks durability.
        List<String> customLore = cfg.getCustomItemLore();
        meta.setLore(!customLore.isEmpty() ? customLore.stream().map(l -> l.replace("&", "§")).collect(Collectors.toList()) : msg.getMessageList("item-lore"));

        PersistentDataContainer data = meta.getPersistentDataContainer();
        data.set(isThrusterKey, PersistentDataType.BYTE, (byte) 1);
        // 恢复唯一ID
        if (uniqueId != null) {
            data.set(uniqueIdKey, PersistentDataType.STRING, uniqueId);
        }

        // Durability carries over only when both values were read; otherwise the new item has no
        // durability tag and updateLore leaves the base lore.
        if (currentDurability != null && maxDurability != null) {
            data.set(durabilityKey, PersistentDataType.INTEGER, currentDurability);
            data.set(maxDurabilityKey, PersistentDataType.INTEGER, maxDurability);
        }

        newItem.setItemMeta(meta);
        return updateLore(newItem);
    }
}
