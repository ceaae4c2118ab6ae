/*
 * Builds two inventory menus, admin settings and skin selection, and handles their clicks as a
 * Bukkit listener that registers itself on construction. A menu is recognised by its localized
 * title, so a handler runs only when the open view's title equals that menu's message. An admin
 * click changes one config value, saves it, reloads the plugin and reopens the menu to show the
 * new value. A skin click sets the global skin through SkinManager and reopens the skin menu.
 * openMainGui and openSkinGui require the jetboom.admin permission.
 */
package com.tencent.jetboom.manager;

import com.tencent.jetboom.JetBoom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GuiManager implements Listener {

    private final JetBoom plugin;
    /**
     * Fetched once here, so menu titles are built and compared through this same instance.
     */
    private final MessageManager msg;

    public GuiManager(JetBoom plugin) {
        this.plugin = plugin;
        this.msg = plugin.getMessageManager();
        // Registering here means each GuiManager instance adds its own listener, so a second
        // instance would handle every click twice.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public void openMainGui(Player player) {
        if (!player.hasPermission("jetboom.admin")) {
            player.sendMessage(msg.getMessage("no-permission", ""));
            return;
        }
        openAdminSettingsGui(player);
    }

    public void openSkinGui(Player player) {
        if (!player.hasPermission("jetboom.admin")) {
            player.sendMessage(msg.getMessage("no-permission", "§cYou do not have permission."));
            return;
        }

        SkinManager skinManager = plugin.getSkinManager();
        Collection<String> allSkinIds = skinManager.getAvailableSkinIds();

        // Makes one row for every nine skins plus a spare row for the back button, then clamps the
        // size to 27–54 slots. For 20 skins: ceil(2.22) = 3, plus 1 = 4 rows = 36 slots. For 2
        // skins: 2 rows = 18 slots, raised to 27.
        int inventorySize = (int)(Math.ceil(allSkinIds.size() / 9.0) + 1) * 9;
        inventorySize = Math.max(27, Math.min(54, inventorySize));

        Inventory gui = Bukkit.createInventory(null, inventorySize, msg.getMessage("gui-skins-title", "§8Skins"));
        String currentSkinId = skinManager.getCurrentSkinId();

        for (String skinId : allSkinIds) {
            SkinManager.SkinData skinData = skinManager.getSkinData(skinId);
            if (skinData == null) continue;

            // The current skin shows green with the selected line; the others show white with the
            // select hint.
            boolean isSelected = skinData.getId().equals(currentSkinId);
            // The name comes from the skin's message key, with the skin id passed as the default.
            String name = (isSelected ? "§a" : "§f") + msg.getMessage(skinData.getNameKey(), skinData.getId());

            List<String> lore = new ArrayList<>();
            String description = msg.getMessage(skinData.getDescKey(), "");
            // An empty description adds neither the text nor the blank spacer, leaving only the
            // status line.
            if (!description.isEmpty()) {
                lore.add("§7" + description);
                lore.add("");
            }
            lore.add(isSelected ? msg.getMessage("gui-selected-lore", "§aSelected") : msg.getMessage("gui-select-lore", "§eClick to select"));

            // addItem puts each skin in the first free slot, in the order getAvailableSkinIds
            // returns them.
            gui.addItem(createGuiItem(skinData.getMaterial(), name, lore.toArray(new String[0])));
        }

        // The back arrow goes in the first slot of the last row, slot 27 in a 36-slot menu.
        // handleSkinGuiClick treats any ARROW as back.
        gui.setItem(inventorySize - 9, createGuiItem(Material.ARROW, msg.getMessage("gui-back", "§cBack")));
        player.openInventory(gui);
    }

    public void openAdminSettingsGui(Player player) {
        // Four rows: slots 10–13 are in the second row, and 20 and 25 in the third. Clicks are
        // matched by material, not slot, so each material must stay unique in this menu.
        Inventory gui = Bukkit.createInventory(null, 36, msg.getMessage("gui-admin-title", "§8Admin Settings"));
        ConfigManager cfg = plugin.getConfigManager();

        // Each current value is put into its localized line by replacing {value}.
        gui.setItem(10, createGuiItem(Material.IRON_BOOTS, msg.getMessage("gui-admin-force-name", "§ePropulsion Force"),
                msg.getMessage("gui-admin-force-current", "§7Current: {value}").replace("{value}", String.valueOf(cfg.getPropulsionForce())),
                msg.getMessage("gui-admin-force-lore1", "§eLeft-click to increase by 0.1"),
                msg.getMessage("gui-admin-force-lore2", "§eRight-click to decrease by 0.1")));

        gui.setItem(11, createGuiItem(Material.CLOCK, msg.getMessage("gui-admin-cooldown-name", "§eCooldown Time"),
                msg.getMessage("gui-admin-cooldown-current", "§7Current: {value}s").replace("{value}", String.valueOf(cfg.getCooldownSeconds())),
                msg.getMessage("gui-admin-cooldown-lore1", "§eLeft-click to increase by 1s"),
                msg.getMessage("gui-admin-cooldown-lore2", "§eRight-click to decrease by 1s")));

        gui.setItem(12, createGuiItem(Material.TNT, msg.getMessage("gui-admin-radius-name", "§eExplosion Radius"),
                msg.getMessage("gui-admin-radius-current", "§7Current: {value}").replace("{value}", String.valueOf(cfg.getExplosionRadius())),
                msg.getMessage("gui-admin-radius-lore1", "§eLeft-click to increase by 0.5"),
                msg.getMessage("gui-admin-radius-lore2", "§eRight-click to decrease by 0.5")));

        gui.setItem(13, createGuiItem(Material.ANVIL, msg.getMessage("gui-admin-durability-name", "§eItem Durability"),
                msg.getMessage("gui-admin-durability-current", "§7Current: {value}").replace("{value}", String.valueOf(cfg.getItemDurability())),
                msg.getMessage("gui-admin-durability-lore1", "§eClick: +/- 10"),
                msg.getMessage("gui-admin-durability-lore2", "§eShift+Click: +/- 100")));

        gui.setItem(20, createGuiItem(Material.ARMOR_STAND, msg.getMessage("gui-skins-name", "§eSkins"),
                msg.getMessage("gui-skins-lore", "§7Click to change global skin")));

        gui.setItem(25, createGuiItem(Material.BOOK, msg.getMessage("gui-admin-language-name", "§eLanguage"),
                msg.getMessage("gui-admin-language-current", "§7Current: {value}").replace("{value}", cfg.getLanguage()),
                msg.getMessage("gui-admin-language-lore", "§eClick to switch")));

        player.openInventory(gui);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Comparing the rendered title against both messages means that if the two titles were
        // localized to the same text, the admin handler would take the click, because it is
        // checked first.
        String viewTitle = event.getView().getTitle();
        Player player = (Player) event.getWhoClicked();

        if (viewTitle.equals(msg.getMessage("gui-admin-title", "§8Admin Settings"))) {
            handleAdminGuiClick(event, player);
        } else if (viewTitle.equals(msg.getMessage("gui-skins-title", "§8Skins"))) {
            handleSkinGuiClick(event, player);
        }
    }

    private void handleAdminGuiClick(InventoryClickEvent event, Player player) {
        // Cancelling before any other check keeps items from being moved, even on empty slots and
        // in the player's own inventory below the menu, whose items are no buttons.
        event.setCancelled(true);
        ItemStack clickedItem = event.getCurrentItem();
        if (clickedItem == null || clickedItem.getType() == Material.AIR) return;
        // This check stops an iron boots or clock that sits in the player's own inventory from
        // acting as a button.
        if (!event.getView().getTopInventory().equals(event.getClickedInventory())) return;

        ConfigManager cfg = plugin.getConfigManager();
        // Any click that is not a left click, including right and middle clicks, counts as a
        // decrease.
        boolean isLeftClick = event.isLeftClick();
        boolean isShiftClick = event.isShiftClick();

        switch (clickedItem.getType()) {
            case IRON_BOOTS:
                double force = cfg.getPropulsionForce();
                force += isLeftClick ? 0.1 : -0.1;
                // Rounds to one decimal to remove floating drift: 0.2 + 0.1 = 0.30000000000000004
                // is stored as 0.3. Force has no lower bound here.
                cfg.set("propulsion-force", Math.round(force * 10.0) / 10.0);
                break;
            case CLOCK:
                int cooldown = cfg.getCooldownSeconds();
                cooldown += isLeftClick ? 1 : -1;
                // Clamped at 0, so a right click at 0 s keeps 0.
                cfg.set("cooldown-seconds", Math.max(0, cooldown));
                break;
            case TNT:
                double radius = cfg.getExplosionRadius();
                radius += isLeftClick ? 0.5 : -0.5;
                // Rounds first, then clamps: 0.3 - 0.5 = -0.2 becomes 0.0.
                cfg.set("explosion-radius", Math.max(0.0, Math.round(radius * 10.0) / 10.0));
                break;
            case ANVIL:
                int durability = cfg.getItemDurability();
                // Shift switches the step from 10 to 100: a shift-right-click at 150 gives 50, and
                // at 50 gives 0 after clamping.
                int change = isShiftClick ? 100 : 10;
                durability += isLeftClick ? change : -change;
                cfg.set("item-durability", Math.max(0, durability));
                break;
            case BOOK:
                String currentLang = cfg.getLanguage();
                // Toggles between en and zh; any other stored value switches to en.
                String newLang = currentLang.equals("en") ? "zh" : "en";
                cfg.set("language", newLang);
                break;
            case ARMOR_STAND:
                openSkinGui(player);
                // Returns before the save-and-reload steps, because opening the skin menu changes
                // no setting.
                return;
            default:
                return;
        }

        // Saving comes before reloadPlugin so that a reload which reads config.yml from disk sees
        // the change instead of losing it.
        plugin.getConfigManager().saveConfig();
        plugin.reloadPlugin();
        // Reopening rebuilds every lore line with the new values, and rebuilds the titles in the
        // new language after a language switch.
        openAdminSettingsGui(player);
    }

    private void handleSkinGuiClick(InventoryClickEvent event, Player player) {
        // Cancelled first for the same reason as the admin menu: nothing in either inventory may
        // move while this menu is open.
        event.setCancelled(true);
        ItemStack clickedItem = event.getCurrentItem();
        if (clickedItem == null || clickedItem.getType() == Material.AIR) return;
        if (!event.getView().getTopInventory().equals(event.getClickedInventory())) return;

        if (clickedItem.getType() == Material.ARROW) {
            openAdminSettingsGui(player);
            return;
        }

        // If two skins share a material, a click resolves to whichever comes first in
        // getAvailableSkinIds order.
        SkinManager skinManager = plugin.getSkinManager();
        // Find skin data by material of the clicked item
        skinManager.getAvailableSkinIds().stream()
            .map(skinManager::getSkinData)
            .filter(skinData -> skinData != null && skinData.getMaterial() == clickedItem.getType())
            .findFirst()
            .ifPresent(skinData -> {
                // Clicking the skin that is already selected sets it again and still sends the
                // message.
                skinManager.setGlobalSkin(skinData.getId());
                String skinName = msg.getMessage(skinData.getNameKey(), skinData.getId());
                player.sendMessage(msg.getMessage("gui-skin-selected", "§aGlobal skin set to: {skin}").replace("{skin}", skinName));
                // Reopening moves the green selected marker to the new skin.
                openSkinGui(player);
            });
    }

    private ItemStack createGuiItem(Material material, String name, String... lore) {
        ItemStack item = new ItemStack(material, 1);
        ItemMeta meta = item.getItemMeta();
        // getItemMeta can be null, for AIR for example, and then the item is returned without a
        // name or lore.
        if (meta != null) {
            meta.setDisplayName(name);
            // An empty lore varargs gives an empty list, so the item shows no lore lines.
            meta.setLore(Arrays.asList(lore));
            item.setItemMeta(meta);
        }
        return item;
    }
}
