/*
 * Keeps a fixed registry of six thruster skins, each mapping an id to an item material and to the
 * message keys for its name and description. The active skin id is read from config on every
 * lookup, and an empty or unknown id falls back to a piston. Changing the global skin saves the id
 * to config and then converts the thrusters held by every online player to the new material,
 * carrying over name, lore and persistent data.
 */
package com.tencent.jetboom.manager;

import com.tencent.jetboom.JetBoom;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class SkinManager {

    private final JetBoom plugin;
    /**
     * Keyed by skin id and filled only by initializeSkins.
     */
    private final Map<String, SkinData> availableSkins;

    public SkinManager(JetBoom plugin) {
        this.plugin = plugin;
        this.availableSkins = new HashMap<>();
        initializeSkins();
    }

    private void initializeSkins() {
        // 默认皮肤（使用活塞）
        availableSkins.put("default", new SkinData("default", Material.PISTON, "gui-skin-default-name", "gui-skin-default-desc"));

        // 烟花皮肤
        availableSkins.put("firework", new SkinData("firework", Material.FIREWORK_ROCKET, "gui-skin-firework-name", "gui-skin-firework-desc"));

        // 三叉戟皮肤
        availableSkins.put("trident", new SkinData("trident", Material.TRIDENT, "gui-skin-trident-name", "gui-skin-trident-desc"));

        // 鞘翅皮肤
        availableSkins.put("elytra", new SkinData("elytra", Material.ELYTRA, "gui-skin-elytra-name", "gui-skin-elytra-desc"));

        // 风弹皮肤
        availableSkins.put("wind_charge", new SkinData("wind_charge", Material.BLAZE_ROD, "gui-skin-wind-charge-name", "gui-skin-wind-charge-desc"));

        // 末影珍珠皮肤
        availableSkins.put("ender_pearl", new SkinData("ender_pearl", Material.ENDER_PEARL, "gui-skin-ender-pearl-name", "gui-skin-ender-pearl-desc"));
    }

    /**
     * Clearing first and refilling from the same hard-coded list means the logged count is six
     * after every reload.
     */
    public void loadSkins() {
        availableSkins.clear();
        initializeSkins();
        plugin.getLogger().info("Loaded " + availableSkins.size() + " skins");
    }

    /**
     * The id is read from config on each call, so a changed setting takes effect on the next
     * lookup. An id missing from the map, such as a typo, also yields PISTON, the same material as
     * the default skin.
     */
    public Material getCurrentSkinMaterial() {
        String currentSkinId = plugin.getConfigManager().getGlobalSkinId();
        if (currentSkinId == null || currentSkinId.isEmpty()) {
            return Material.PISTON;
        }

        SkinData skinData = availableSkins.get(currentSkinId);
        return skinData != null ? skinData.getMaterial() : Material.PISTON;
    }

    /**
     * An unknown id is ignored: nothing is saved and no inventory is touched. The config is
     * written before players are updated, because each update reads the material back through
     * getCurrentSkinMaterial.
     */
    public void setGlobalSkin(String skinId) {
        if (availableSkins.containsKey(skinId)) {
            plugin.getConfigManager().set("cosmetics.global-skin", skinId);
            plugin.getConfigManager().saveConfig();

            // 立即更新所有在线玩家的背包
            for (Player player : plugin.getServer().getOnlinePlayers()) {
                updatePlayerThrusters(player);
            }

            plugin.getLogger().info("Global skin changed to: " + skinId);
        }
    }

    /**
     * Walks the contents by index so that setItem writes each converted stack back to the slot it
     * came from.
     */
    public void updatePlayerThrusters(Player player) {
        Material newMaterial = getCurrentSkinMaterial();

        // 更新背包中的所有喷气背包
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item != null && plugin.getItemManager().isThruster(item)) {
                player.getInventory().setItem(i, convertThrusterSkin(item, newMaterial));
            }
        }

        // 更新主手和副手
        ItemStack mainHand = player.getInventory().getItemInMainHand();
        if (plugin.getItemManager().isThruster(mainHand)) {
            player.getInventory().setItemInMainHand(convertThrusterSkin(mainHand, newMaterial));
        }

        ItemStack offHand = player.getInventory().getItemInOffHand();
        if (plugin.getItemManager().isThruster(offHand)) {
            player.getInventory().setItemInOffHand(convertThrusterSkin(offHand, newMaterial));
        }
    }

    /**
     * Returns the original when it already has the target material, so repeated conversions change
     * nothing. Unlike ItemManager.updateThrusterItem, the name and lore are copied from the old
     * item instead of being rebuilt from config.
     */
    private ItemStack convertThrusterSkin(ItemStack originalItem, Material newMaterial) {
        if (originalItem == null || originalItem.getType() == newMaterial) {
            return originalItem;
        }

        ItemMeta originalMeta = originalItem.getItemMeta();
        int amount = originalItem.getAmount();

        ItemStack newItem = new ItemStack(newMaterial, amount);

        if (originalMeta != null) {
            ItemMeta newMeta = newItem.getItemMeta();
            if (newMeta != null) {
                // 复制显示名称和描述
                if (originalMeta.hasDisplayName()) {
                    newMeta.setDisplayName(originalMeta.getDisplayName());
                }
                if (originalMeta.hasLore()) {
                    newMeta.setLore(originalMeta.getLore());
                }

                // 复制PersistentDataContainer中的字节、整数和字符串数据
                PersistentDataContainer originalData = originalMeta.getPersistentDataContainer();
                PersistentDataContainer newData = newMeta.getPersistentDataContainer();

                // Types are tried in the order byte, integer, string; keys holding any other type
                // are not copied, nor is meta other than name, lore and these entries. The
                // thruster marker, durability and id tags are all of these three types, so they
                // carry over.
                for (NamespacedKey key : originalData.getKeys()) {
                    if (originalData.has(key, PersistentDataType.BYTE)) {
                        newData.set(key, PersistentDataType.BYTE, originalData.get(key, PersistentDataType.BYTE));
                    } else if (originalData.has(key, PersistentDataType.INTEGER)) {
                        newData.set(key, PersistentDataType.INTEGER, originalData.get(key, PersistentDataType.INTEGER));
                    } else if (originalData.has(key, PersistentDataType.STRING)) {
                        newData.set(key, PersistentDataType.STRING, originalData.get(key, PersistentDataType.STRING));
                    }
                }

                newItem.setItemMeta(newMeta);
            }
        }

        return newItem;
    }

    public Set<String> getAvailableSkinIds() {
        // Returns the map's live key view, so it reflects later reloads and iterates in hash order
        // rather than registration order.
        return availableSkins.keySet();
    }

    public SkinData getSkinData(String skinId) {
        return availableSkins.get(skinId);
    }

    public String getCurrentSkinId() {
        // Falls back to default only for a null or empty id; an unknown id is returned as is,
        // while getCurrentSkinMaterial treats it as a piston.
        String skinId = plugin.getConfigManager().getGlobalSkinId();
        return (skinId != null && !skinId.isEmpty()) ? skinId : "default";
    }

    public static class SkinData {
        private final String id;
        private final Material material;
        private final String nameKey;
        private final String descKey;

        public SkinData(String id, Material material, String nameKey, String descKey) {
            this.id = id;
            this.material = material;
            this.nameKey = nameKey;
            this.descKey = descKey;
        }

        public String getId() { return id; }
        public Material getMaterial() { return material; }
        public String getNameKey() { return nameKey; }
        public String getDescKey() { return descKey; }
    }
}
