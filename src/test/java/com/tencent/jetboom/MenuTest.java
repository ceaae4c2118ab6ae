/*
 * Works the admin settings menu through clicks on its top inventory, reading the saved config.yml
 * after each click to see what it changed. Before each test an admin joins, receives a thruster
 * and opens the menu. The tests fix the slot layout: 10 propulsion force, 11 cooldown, 12
 * explosion radius, 13 durability, 20 the skin menu and 25 the language toggle.
 */
package com.tencent.jetboom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MenuTest extends ServerTestBase {

    @BeforeEach
    void openAdminMenu() {
        // The give comes before the gui so the admin holds a thruster, which the language and skin
        // tests expect to see restyled.
        run("join admin jetboom.use jetboom.give jetboom.gui jetboom.admin", "admin /jetboom give", "admin /jetboom gui");
    }

    private String title() {
        return server.getPlayer("admin").getOpenView().getTitle();
    }

    private List<ItemStack> menu() {
        return Arrays.asList(server.getPlayer("admin").getOpenView().top().getContents());
    }

    @Test
    void settingClicksChangeAndSaveTheConfig() {
        // A left click raises a value and a right click lowers it, and each menu click is
        // cancelled. Force goes from 1.5 to 1.6, a step of 0.1, and radius from 3.0 to 3.5, a step
        // of 0.5.
        assertTrue(run("admin click 10", "admin click 12").contains("InventoryClickEvent cancelled"));
        assertEquals(1.6, config().getDouble("propulsion-force", 0));
        assertEquals(3.5, config().getDouble("explosion-radius", 0));
        // One right click returns force to 1.5, and seven right clicks take radius from 3.5 down
        // in 0.5 steps to exactly 0.0.
        run("admin click 10 right", "admin click 12 right", "admin click 12 right", "admin click 12 right",
                "admin click 12 right", "admin click 12 right", "admin click 12 right", "admin click 12 right");
        assertEquals(1.5, config().getDouble("propulsion-force", 0));
        assertEquals(0.0, config().getDouble("explosion-radius", -1));

        server.getPlayer("admin").getInventory().setItem(9, new ItemStack(Material.CLOCK));
        // The click in the player's own inventory changes nothing, and the next left click raises
        // cooldown from 5 to 6.
        run("admin click 9 inv", "admin click 11");
        assertEquals(6, config().getInt("cooldown-seconds", 0));
        for (int i = 0; i < 7; i++) {
            run("admin click 11 right");
        }
        // Six right clicks would already reach 0, and the seventh does not take it to -1, so the
        // cooldown stops at zero.
        assertEquals(0, config().getInt("cooldown-seconds", -1));

        // Shift changes the durability step: from 100, a shift left click and then a plain right
        // click end at 190, and the two shift right clicks below end at 0.
        run("admin click 13 shift", "admin click 13 right");
        assertEquals(190, config().getInt("item-durability", 0));
        run("admin click 13 right shift", "admin click 13 right shift");
        assertEquals(0, config().getInt("item-durability", -1));
        // The durability button is rebuilt with the new value substituted for {value} in its lore.
        assertTrue(lore(menu().get(13)).contains(en("gui-admin-durability-current").replace("{value}", "0")));
        // A click on an empty slot prints nothing beyond the cancellation.
        assertEquals("", run("admin click 0").replace("InventoryClickEvent cancelled" + System.lineSeparator(), ""));
    }

    @Test
    void languageButtonTurnsMessagesMenusAndItemsChinese() throws IOException {
        editConfig("item-durability", 1);
        // With durability 1 the second give puts another thruster in inventory slot 1, and its
        // first use will break it.
        run("jetboom reload", "admin /jetboom give");
        // The language button switches en to zh, saves it, and at once re-titles the open menu,
        // renames the thrusters already held and changes command replies.
        run("admin click 25");
        assertEquals("zh", config().getString("language", null));
        assertEquals(text("zh", "gui-admin-title"), title());
        assertEquals(text("zh", "item-name"), name(server.getPlayer("admin").getInventory().getContents()[1]));
        assertTrue(run("admin /jetboom").contains(text("zh", "help-admin-title")));
        // The slot 1 thruster goes to the main hand so that its break message can be checked in
        // Chinese.
        server.getPlayer("admin").getInventory().setItemInMainHand(server.getPlayer("admin").getInventory().getContents()[1]);
        assertTrue(run("admin use").contains(text("zh", "thruster-broke")));
        assertEquals(text("zh", "broken-item-name"), name(mainHand("admin")));

        // A second click toggles the language back to English.
        run("admin click 25");
        assertEquals(en("gui-admin-title"), title());
    }

    @Test
    void skinMenuSetsTheSkinAndGoesBack() {
        run("admin click 20");
        assertEquals(en("gui-skins-title"), title());
        // Slot 18 of the skin menu holds the back arrow, which is clicked at the end.
        assertEquals(Material.ARROW, menu().get(18).getType());
        // The firework button is found by its material rather than a fixed slot, with empty slots
        // mapped to null so that the indexes stay aligned.
        int firework = menu().stream().map(item -> item == null ? null : item.getType()).toList().indexOf(Material.FIREWORK_ROCKET);

        String out = run("admin click " + firework);
        assertTrue(out.contains("[admin] " + en("gui-skin-selected").replace("{skin}", en("gui-skin-firework-name"))), out);
        assertEquals("firework", config().getString("cosmetics.global-skin", null));
        assertEquals(Material.FIREWORK_ROCKET, mainHand("admin").getType());
        // The selected skin's button gets a green name and the selected lore line.
        assertEquals("§a" + en("gui-skin-firework-name"), name(menu().get(firework)));
        assertTrue(lore(menu().get(firework)).contains(en("gui-selected-lore")));
        server.getPlayer("admin").getInventory().setItem(9, new ItemStack(Material.ELYTRA));
        // A click in the player's own inventory is ignored, so firework stays saved.
        run("admin click 9 inv");
        assertEquals("firework", config().getString("cosmetics.global-skin", null));

        run("admin click 18");
        assertEquals(en("gui-admin-title"), title());
    }
}
