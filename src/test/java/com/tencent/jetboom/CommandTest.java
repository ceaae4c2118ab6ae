/*
 * Drives the /jetboom command through the test server's console and player lines, and checks each
 * subcommand's replies against the language files in the data folder. Every test starts a fresh
 * server in a temporary folder, so a change made with editConfig only reaches the plug-in after a
 * reload or restart that the test runs itself. Replies are printed with the receiver's name in
 * brackets, so each contains check also pins who got the message.
 */
package com.tencent.jetboom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTestBase {

    @Test
    void enableWritesTheFilesAndRegistersTheCommand() throws IOException {
        // Enabling must have written the default config, the cosmetics file and both language
        // files into plugins/JetBoom; the file name doubles as the failure message.
        for (String file : List.of("config.yml", "cosmetics.yml", "lang/en.yml", "lang/zh.yml")) {
            assertTrue(dataFile(file).isFile(), file);
        }
        // Console lines carry no slash, while player lines start with the player's name followed
        // by a slash command.
        assertTrue(run("jetboom").contains("[Console] " + en("help-admin-title")));
        // No lang/fr.yml is ever written, yet the restart must still print the enable message.
        editConfig("language", "fr");
        assertTrue(restart().contains("JetBoom has been enabled!"));
        // The reload reply is matched as literal English text, so with an unknown language the
        // messages still come out in English.
        assertTrue(run("jetboom reload").contains("[Console] §aJetBoom configuration reloaded."));
    }

    @Test
    void helpDependsOnAdminPermission() {
        // A join line names the player and then every permission that player holds.
        run("join admin jetboom.admin", "join user jetboom.use jetboom.gui");
        String admin = run("admin /jetboom help");
        assertTrue(admin.contains("[admin] " + en("help-admin-gui")));
        // Admin help must leave out the user entries, and user help must leave out the admin
        // title.
        assertFalse(admin.contains(en("help-user-use")));
        String user = run("user /jetboom");
        assertTrue(user.contains("[user] " + en("help-user-durability")));
        assertFalse(user.contains(en("help-admin-title")));
        // A sender prefix followed directly by a line break would mean some help key resolved to
        // an empty line.
        assertFalse((admin + user).contains("] " + System.lineSeparator()), "an empty message line");
    }

    @Test
    void giveHandsOutANamedThrusterWithDurability() {
        run("join alice jetboom.give", "join bob");
        assertTrue(run("alice /jetboom give").contains(en("give-success")));
        assertEquals(en("item-name"), name(mainHand("alice")));
        List<String> lore = lore(mainHand("alice"));
        // The lore is the configured item-lore lines followed by a single durability line, taken
        // here as the last element; a fresh thruster shows the default 100/100.
        assertEquals(lines("en", "item-lore"), lore.subList(0, lore.size() - 1));
        assertEquals("§7Durability: §f100/100", lore.get(lore.size() - 1));
        // The console cannot receive an item, and bob, who has no jetboom.give, gets nothing, so
        // his main hand stays AIR.
        assertTrue(run("jetboom give").contains("[Console] " + en("player-only")));
        assertTrue(run("bob /jetboom give").contains("[bob] " + en("no-permission")));
        assertEquals(Material.AIR, mainHand("bob").getType());
    }

    @Test
    void reloadBringsConfigEditsToOnlineThrusters() throws IOException {
        // The use spends one point before the reload, so the lore then reads 99/100: a reload
        // rewrites the name and lore but keeps the wear already recorded.
        run("join alice jetboom.use jetboom.give", "alice /jetboom give", "alice use");
        editConfig("item-name", "&6Rocket");
        editConfig("item-lore", List.of("&7Custom lore"));
        assertTrue(run("jetboom reload").contains("[Console] " + en("reloaded")));
        assertEquals("§6Rocket", name(mainHand("alice")));
        assertEquals(List.of("§7Custom lore", "§7Durability: §f99/100"), lore(mainHand("alice")));
        run("join bob");
        // bob holds no permission, so reload is refused for him.
        assertTrue(run("bob /jetboom reload").contains("[bob] " + en("no-permission")));
    }

    @Test
    void repairReplacesOnlyABrokenThruster() throws IOException {
        // With durability 1 the single use below breaks the thruster, which then carries the
        // broken item name.
        editConfig("item-durability", 1);
        run("jetboom reload", "join alice jetboom.use jetboom.give jetboom.repair", "alice /jetboom give", "alice use");
        assertEquals(en("broken-item-name"), name(mainHand("alice")));
        assertTrue(run("alice /jetboom repair").contains(en("repair-success")));
        assertEquals(en("item-name"), name(mainHand("alice")));
        // The second repair finds a working thruster and is refused.
        assertTrue(run("alice /jetboom repair").contains("[alice] " + en("not-broken")));
        assertTrue(run("jetboom repair").contains(en("player-only")));
    }

    @Test
    void guiOpensTheAdminSettingsMenu() {
        // helper has jetboom.gui but not jetboom.admin and is refused, so jetboom.gui alone does
        // not open the menu.
        run("join admin jetboom.gui jetboom.admin", "join helper jetboom.gui", "join user");
        run("admin /jetboom gui");
        assertEquals(en("gui-admin-title"), server.getPlayer("admin").getOpenView().getTitle());
        assertTrue(run("helper /jetboom gui").contains("[helper] " + en("no-permission")));
        assertTrue(run("user /jetboom gui").contains("[user] " + en("no-permission")));
        assertTrue(run("jetboom gui").contains(en("player-only")));
    }

    @Test
    void skinIsSavedAndChangesOnlineThrusters() {
        run("join alice jetboom.give jetboom.admin", "alice /jetboom give");
        // The id is typed in upper case, but it is saved and echoed in lower case, and the held
        // thruster changes material while keeping its name.
        String out = run("alice /jetboom skin TRIDENT");
        assertTrue(out.contains("[alice] §aGlobal thruster skin set to: trident"), out);
        assertEquals("trident", config().getString("cosmetics.global-skin", null));
        assertEquals(Material.TRIDENT, mainHand("alice").getType());
        assertEquals(en("item-name"), name(mainHand("alice")));

        // An unknown id is named in the error, and no id at all prints the usage together with the
        // list of available skins.
        assertTrue(run("alice /jetboom skin rocket").contains("§cSkin not found: rocket"));
        String usage = run("alice /jetboom skin");
        assertTrue(usage.contains(en("skin-usage")) && usage.contains("§aAvailable skins: ") && usage.contains("ender_pearl"), usage);
        run("join bob");
        assertTrue(run("bob /jetboom skin elytra").contains(en("no-permission")));
        // bob's refused command leaves the saved skin as it was.
        assertEquals("trident", config().getString("cosmetics.global-skin", null));
    }

    @Test
    void unknownSubCommandIsReported() {
        assertTrue(run("jetboom fly").contains("[Console] " + en("unknown-command")));
    }

    @Test
    void tabCompletionFollowsPermissions() {
        run("join admin jetboom.admin jetboom.reload jetboom.repair", "join user jetboom.reload");
        // A user holding only jetboom.reload is offered reload and help, in that order; the
        // expected line is built with the platform's line separator.
        assertTrue(run("user tab jetboom ").contains("[user] completions: reload, help\n".replace("\n", System.lineSeparator())));
        // The typed prefix is matched without regard to case, so R completes to both reload and
        // repair.
        assertTrue(run("admin tab jetboom R").contains("completions: reload, repair"));
        // Skin ids are filtered by the typed prefix, e giving elytra and ender_pearl.
        assertTrue(run("admin tab jetboom skin e").contains("completions: elytra, ender_pearl"));
        // No completer answer for a user's skin id: the server offers player names.
        assertTrue(run("user tab jetboom skin ").contains("completions: admin, user"));
    }
}
