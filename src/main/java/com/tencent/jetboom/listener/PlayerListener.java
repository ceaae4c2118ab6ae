package com.tencent.jetboom.listener;

import com.tencent.jetboom.JetBoom;
import com.tencent.jetboom.manager.ConfigManager;
import com.tencent.jetboom.manager.CooldownManager;
import com.tencent.jetboom.manager.CosmeticManager;
import com.tencent.jetboom.model.ParticleCosmetic;
import com.tencent.jetboom.model.SoundCosmetic;

import java.util.Optional;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * Handles right-click use of the thruster, wear and breaking, and stops thrusters, intact or
 * broken, from being placed as blocks.
 */
public class PlayerListener implements Listener {

    private final JetBoom plugin;

    public PlayerListener(JetBoom plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Only handle right-clicks on air or blocks
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();

        // Cancel placing a block if the item is a thruster, even if not used
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK && (plugin.getItemManager().isThruster(item) || plugin.getItemManager().isBroken(item))) {
            // This cancel comes before the broken and permission checks, so a right-click on a
            // block never goes through with either item, even when the use is refused.
            event.setCancelled(true);
        }

        // A broken item stops here with a message and never reaches the cooldown, force or
        // durability steps.
        if (plugin.getItemManager().isBroken(item)) {
            player.sendMessage(plugin.getMessageManager().getMessage("thruster-broken", "§cThis thruster is broken and needs to be repaired."));
            return;
        }

        if (!plugin.getItemManager().isThruster(item)) {
            return;
        }

        // Cancel the event to prevent block interaction when using the item in mid-air
        event.setCancelled(true);

        // Permission check: stop if the player does not have the 'use' permission.
        if (!player.hasPermission("jetboom.use")) {
            // The event is already cancelled at this point, so a player without jetboom.use still
            // cannot interact with blocks while holding a thruster.
            player.sendMessage(plugin.getMessageManager().getMessage("no-permission", "§cYou do not have permission to use the JetBoom thruster."));
            return;
        }

        CooldownManager cooldownManager = plugin.getCooldownManager();

        // Stop if the player is on cooldown
        if (cooldownManager.isOnCooldown(player)) {
            // A player on cooldown gets only the message, with no force, effects or wear.
            cooldownManager.sendCooldownMessage(player);
            return;
        }

        // Apply the propulsion force
        double force = plugin.getConfigManager().getPropulsionForce();
        // getDirection is a unit vector, so force is the speed added along the look direction. It
        // is added to the current velocity, not set, so repeated boosts stack momentum. For
        // example, force 2.0 while looking straight up adds (0, 2, 0).
        Vector direction = player.getLocation().getDirection().multiply(force);
        player.setVelocity(player.getVelocity().add(direction));

        // Trigger particle and sound effects
        playEffects(player);

        // Add the player to the cooldown manager for custom logic (like messages)
        int cooldownSeconds = plugin.getConfigManager().getCooldownSeconds();
        // Seconds here, while the material cooldown below takes ticks at 20 per second, so 3 s
        // becomes 60 ticks. That cooldown applies to every item of the same material, not only
        // thrusters.
        cooldownManager.setCooldown(player, cooldownSeconds);
        // Also set the item's material cooldown to our custom duration
        player.setCooldown(item.getType(), cooldownSeconds * 20);

        // Decrease durability after use
        int maxDurability = plugin.getConfigManager().getItemDurability();
        // A configured durability of zero or less turns wear off completely.
        if (maxDurability > 0) {
            // Durability 1 becomes 0 after this use and the item breaks; durability 5 becomes 4
            // and is written back.
            int currentDurability = plugin.getItemManager().getDurability(item);
            int newDurability = currentDurability - 1;
            if (newDurability <= 0) {
                // The whole main-hand stack is swapped for the broken item.
                player.getInventory().setItemInMainHand(plugin.getItemManager().getBrokenThrusterItem());
                // Only this player hears the break sound, while the use sound below is played to
                // the world.
                player.playSound(player.getLocation(), Sound.ENTITY_ITEM_BREAK, 1.0f, 1.0f);
                player.sendMessage(plugin.getMessageManager().getMessage("thruster-broke", "§cYour thruster broke!"));
            } else {
                plugin.getItemManager().setDurability(item, newDurability);
            }
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        // Both intact and broken thrusters are blocked from placement.
        if (plugin.getItemManager().isThruster(event.getItemInHand()) || plugin.getItemManager().isBroken(event.getItemInHand())) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(plugin.getMessageManager().getMessage("cannot-place", "§cYou cannot place the JetBoom thruster!"));
        }
    }

    /**
     * Each effect uses the built-in default when its cosmetic id is not found or its name does not
     * match an enum constant.
     */
    private void playEffects(Player player) {
        ConfigManager configManager = plugin.getConfigManager();
        CosmeticManager cosmeticManager = plugin.getCosmeticManager();

        // Default values
        Particle particle = Particle.FLAME;
        Sound sound = Sound.ENTITY_GENERIC_EXPLODE;
        float volume = 1.0f;
        float pitch = 1.2f;

        // --- Load Particle Effect ---
        Optional<ParticleCosmetic> particleOpt = cosmeticManager.getParticle(configManager.getGlobalParticleId());
        if (particleOpt.isPresent()) {
            try {
                // valueOf needs the exact constant name, so the name is uppercased and config
                // entries may be written in lower case.
                particle = Particle.valueOf(particleOpt.get().getParticleName().toUpperCase());
            } catch (IllegalArgumentException e) {
                // Log warning and use default
                plugin.getLogger().warning("Invalid particle name in cosmetics.yml: " + particleOpt.get().getParticleName());
            }
        }

        // --- Load Sound Effect ---
        Optional<SoundCosmetic> soundOpt = cosmeticManager.getSound(configManager.getGlobalSoundId());
        if (soundOpt.isPresent()) {
            try {
                // If the sound name is invalid, valueOf throws before volume and pitch are read,
                // so all three keep their defaults.
                SoundCosmetic soundCosmetic = soundOpt.get();
                sound = Sound.valueOf(soundCosmetic.getSoundName().toUpperCase());
                volume = soundCosmetic.getVolume();
                pitch = soundCosmetic.getPitch();
            } catch (IllegalArgumentException e) {
                // Log warning and use default
                plugin.getLogger().warning("Invalid sound name in cosmetics.yml: " + soundOpt.get().getSoundName());
            }
        }

        // --- Play Particle Effect ---
        Location center = player.getLocation().add(0, 1, 0); // Center the effect on the player's torso
        // 150 particles are spawned one call each on every use.
        int particleCount = 150; // A high count for a dense sphere
        // With a count of 0, spawnParticle treats x, y and z as a direction and this value as the
        // speed, so each particle flies outward from its point on the sphere.
        double power = 0.7; // Controls the speed/spread of particles

        // Use a Fibonacci sphere algorithm for an even particle distribution.
        for (int i = 0; i < particleCount; i++) {
            // acos(1 - 2(i + 0.5)/n) spaces the points evenly by height. For i = 0 and n = 150
            // that is acos(0.9933), about 0.115 rad, near the pole.
            double phi = Math.acos(1 - 2 * (i + 0.5) / particleCount);
            // Each step turns by π(1 + √5), about 10.17 rad, which spreads neighbouring points
            // around the sphere.
            double theta = Math.PI * (1 + Math.sqrt(5)) * (i + 0.5);

            // Spherical to Cartesian coordinates; power is passed as the particle speed.
            double x = Math.cos(theta) * Math.sin(phi);
            double y = Math.sin(theta) * Math.sin(phi);
            double z = Math.cos(phi);

            // Spawn a single particle with a velocity vector (x, y, z).
            // Using 0 count and providing a vector is a good way to control particle direction.
            center.getWorld().spawnParticle(particle, center, 0, x, y, z, power);
        }

        // --- Play "Shockwave Ring" ---
        int ringParticles = 75;
        // The ring radius is the configured explosion radius, so a radius of 0 puts all 75
        // particles at the feet.
        double ringRadius = configManager.getExplosionRadius(); // Use explosion radius for the ring
        Location feetLoc = player.getLocation();
        for (int i = 0; i < ringParticles; i++) {
            // 75 steps around the circle gives 2π/75, about 0.084 rad, between particles.
            double angle = 2 * Math.PI * i / ringParticles;
            double x = Math.cos(angle) * ringRadius;
            double z = Math.sin(angle) * ringRadius;
            Location particleLoc = feetLoc.clone().add(x, 0.1, z); // Slightly above the ground to be visible
            // One particle with zero offset and zero speed stays exactly on its ring point.
            feetLoc.getWorld().spawnParticle(Particle.CRIT, particleLoc, 1, 0, 0, 0, 0);
        }

        // --- Play Sound Effect ---
        player.getWorld().playSound(player.getLocation(), sound, volume, pitch);
    }
}
