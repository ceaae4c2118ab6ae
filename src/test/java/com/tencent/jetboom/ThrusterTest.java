/*
 * Exercises using, wearing, breaking, placing and restyling thrusters through player lines,
 * reading the printed velocity, sound and particle lines as the effects of a use. A config change
 * reaches the plug-in only after a console reload or a restart, so tests that edit it run one of
 * these before players join. Some checks call the running plug-in through JetBoom.getInstance to
 * get an item directly or to count a player's unlocked cosmetics.
 */
package com.tencent.jetboom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class ThrusterTest extends ServerTestBase {

    @Test
    void useLaunchesAlongTheLookWithEffectsCooldownAndWear() {
        // A pitch of -90 looks straight up, so the look direction is (0, 1, 0) and the default
        // force of 1.5 gives the velocity (0, 1.5, 0).
        run("join alice jetboom.use jetboom.give", "alice /jetboom give", "alice look 0 -90");
        String out = run("alice use");
        assertTrue(out.contains("[alice] velocity 0.000, 1.500, 0.000"), out);
        assertTrue(out.contains("sound ENTITY_GENERIC_EXPLODE volume 1.0 pitch 1.2"), out);
        // The cosmetics test below replaces only FLAME, with CRIT 75 unchanged, so the CRIT burst
        // does not come from the particle cosmetic.
        assertTrue(out.contains("particles: CRIT 75, FLAME 150"), out);
        assertTrue(out.contains("PlayerInteractEvent cancelled"), out);
        // A successful use costs one point of durability.
        assertTrue(lore(mainHand("alice")).contains("§7Durability: §f99/100"));

        String again = run("alice use");
        // CooldownManager adds one to the whole seconds left, so within the same millisecond it says 6.
        String cooldown = "[alice] " + en("prefix") + en("cooldown");
        assertTrue(again.contains(cooldown.replace("{time}", "5")) || again.contains(cooldown.replace("{time}", "6")), again);
        // A use during the cooldown neither launches the player nor wears the item.
        assertFalse(again.contains("velocity"));
        assertTrue(lore(mainHand("alice")).contains("§7Durability: §f99/100"));
    }

    @Test
    void thrusterBreaksAtZeroAndThenOnlyComplains() throws IOException {
        // With durability 1 the first use takes the thruster to zero and breaks it in that same
        // use, and the break sound is printed as one that only alice hears.
        editConfig("item-durability", 1);
        run("jetboom reload", "join alice jetboom.use jetboom.give", "alice /jetboom give");
        String out = run("alice use");
        assertTrue(out.contains("[alice] hears sound ENTITY_ITEM_BREAK") && out.contains("[alice] " + en("thruster-broke")), out);
        assertEquals(en("broken-item-name"), name(mainHand("alice")));
        assertEquals(lines("en", "broken-item-lore"), lore(mainHand("alice")));
        // A broken thruster still cancels the interaction, here on a block, and only sends the
        // thruster-broken message.
        String broken = run("alice use block");
        assertTrue(broken.contains("[alice] " + en("thruster-broken")) && broken.contains("PlayerInteractEvent cancelled"), broken);
        assertFalse(broken.contains("velocity"));
    }

    @Test
    void useNeedsPermissionAndAThrusterInTheMainHand() {
        run("join bob jetboom.give", "bob /jetboom give");
        String out = run("bob use block");
        // Without jetboom.use the event is cancelled with a no-permission message and no launch
        // happens.
        assertTrue(out.contains("[bob] " + en("no-permission")) && out.contains("cancelled"), out);
        assertFalse(out.contains("velocity"));
        run("join carol jetboom.use");
        // carol holds no thruster, so her use prints nothing at all.
        assertEquals("", run("carol use"));
    }

    @Test
    void zeroDurabilityTurnsWearOff() throws IOException {
        // With durability 0 the lore has no durability line, and neither a use nor a reload
        // changes the name or lore.
        editConfig("item-durability", 0);
        run("jetboom reload", "join alice jetboom.use jetboom.give", "alice /jetboom give");
        assertEquals(lines("en", "item-lore"), lore(mainHand("alice")));
        run("alice use", "jetboom reload");
        assertEquals(en("item-name"), name(mainHand("alice")));
        assertEquals(lines("en", "item-lore"), lore(mainHand("alice")));
    }

    @Test
    void placingAThrusterOrABrokenOneIsCancelled() {
        run("join alice jetboom.give", "alice /jetboom give");
        String out = run("alice place");
        assertTrue(out.contains("[alice] " + en("cannot-place")) && out.contains("BlockPlaceEvent cancelled"), out);
        // An item got straight from the item manager's broken thruster is also blocked from being
        // placed.
        server.getPlayer("alice").getInventory().setItemInMainHand(JetBoom.getInstance().getItemManager().getBrokenThrusterItem());
        assertTrue(run("alice place").contains("BlockPlaceEvent cancelled"));
    }

    @Test
    void joiningBringsAnOutOfDateThrusterUpToDate() throws IOException {
        // dave is created but has not joined, so the reload and skin change below do not reach
        // him; slot 40 is his off hand, which is read back after he joins.
        StandInPlayer dave = new StandInPlayer(server, "dave", List.of());
        ItemStack old = JetBoom.getInstance().getItemManager().getThrusterItem();
        dave.getInventory().setItem(40, old);
        editConfig("item-name", "&6Rocket");
        run("jetboom reload", "jetboom skin elytra");
        // The stored item is still the default PISTON, so the offline changes did not touch it.
        assertEquals(Material.PISTON, old.getType());
        // Joining triggers the join listener, which gives the off-hand thruster the current skin,
        // name and full durability.
        server.join(dave);
        ItemStack updated = dave.getInventory().getItemInOffHand();
        assertEquals(Material.ELYTRA, updated.getType());
        assertEquals("§6Rocket", name(updated));
        assertTrue(lore(updated).contains("§7Durability: §f100/100"));
    }

    @Test
    void cosmeticsSkipUnknownValuesAndFollowPermissions() throws IOException {
        // Each section holds one valid entry and one bogus one; soul_fire_flame is written in
        // lower case and is still accepted.
        Files.writeString(dataFile("cosmetics.yml").toPath(), String.join("\n",
                "particles:", "  soul: {value: soul_fire_flame}", "  bogus: {value: NOT_A_PARTICLE}",
                "sounds:", "  rocket: {value: ENTITY_FIREWORK_ROCKET_LAUNCH, volume: 0.5, pitch: 2.0}", "  bogus: {value: NOPE}",
                "skins:", "  wing: {value: ELYTRA, permission: vip.wing}", "  bogus: {value: NOT_A_BLOCK}"));
        editConfig("cosmetics.global-particle", "soul");
        editConfig("cosmetics.global-sound", "rocket");
        // The restart reads cosmetics.yml again, logs the bogus entries and counts only the valid
        // ones.
        String log = restart();
        assertTrue(log.contains("Invalid particle type in cosmetics.yml for key 'bogus'"), log);
        assertTrue(log.contains("Loaded 1 particles, 1 sounds, and 1 skins."), log);

        // alice holds the soul particle permission and vip.wing but no sound permission, and the
        // global rocket sound still plays, so the global sound is not tied to her unlocks.
        String out = run("join alice jetboom.use jetboom.give jetboom.cosmetic.particle.soul vip.wing", "join bob", "alice /jetboom give", "alice use");
        assertTrue(out.contains("particles: CRIT 75, SOUL_FIRE_FLAME 150"), out);
        assertTrue(out.contains("sound ENTITY_FIREWORK_ROCKET_LAUNCH volume 0.5 pitch 2.0"), out);
        StandInPlayer alice = server.getPlayer("alice");
        StandInPlayer bob = server.getPlayer("bob");
        var cosmetics = JetBoom.getInstance().getCosmeticManager();
        // The particle is unlocked through jetboom.cosmetic.particle.soul and the skin through its
        // own vip.wing, while alice has no unlocked sound.
        assertEquals(1, cosmetics.getUnlockedParticles(alice).size());
        assertEquals(1, cosmetics.getUnlockedSkins(alice).size());
        assertEquals(0, cosmetics.getUnlockedSounds(alice).size());
        // bob joined with no permissions, so he has no particles and no skins unlocked.
        assertEquals(0, cosmetics.getUnlockedParticles(bob).size() + cosmetics.getUnlockedSkins(bob).size());
    }
}
