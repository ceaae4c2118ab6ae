/*
 * Reads cosmetics.yml from the plugin's data folder into three maps of particle, sound and skin
 * cosmetics, each keyed by its YAML key, and answers lookups by id or by player permission.
 * loadCosmetics clears and refills every map, so calling it again reloads from disk. Entries whose
 * value names no known Particle, Sound or Material constant are logged and skipped. The getAll
 * methods return the maps' values views, which change on the next reload.
 */
package com.tencent.jetboom.manager;

import com.tencent.jetboom.JetBoom;
import com.tencent.jetboom.model.Cosmetic;
import com.tencent.jetboom.model.ParticleCosmetic;
import com.tencent.jetboom.model.SkinCosmetic;
import com.tencent.jetboom.model.SoundCosmetic;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CosmeticManager {

    private final JetBoom plugin;
    /**
     * HashMap keeps no insertion order, so collections built from these maps list cosmetics in no
     * defined order.
     */
    private final Map<String, ParticleCosmetic> particles = new HashMap<>();
    private final Map<String, SoundCosmetic> sounds = new HashMap<>();
    private final Map<String, SkinCosmetic> skins = new HashMap<>();

    public CosmeticManager(JetBoom plugin) {
        this.plugin = plugin;
        loadCosmetics();
    }

    public void loadCosmetics() {
        // Clearing first lets a reload drop cosmetics that were removed from the file instead of
        // keeping stale entries.
        particles.clear();
        sounds.clear();
        skins.clear();

        File cosmeticsFile = new File(plugin.getDataFolder(), "cosmetics.yml");
        // The bundled default is written only on first run, so an existing file with an admin's
        // changes is never replaced.
        if (!cosmeticsFile.exists()) {
            plugin.saveResource("cosmetics.yml", false);
        }

        // The sections read below can be missing, so each one is null-checked before its keys are
        // walked.
        FileConfiguration config = YamlConfiguration.loadConfiguration(cosmeticsFile);

        // 加载粒子特效
        ConfigurationSection particleSection = config.getConfigurationSection("particles");
        if (particleSection != null) {
            // getKeys(false) lists only direct children, so each key is one cosmetic id, and
            // nested settings such as volume are not treated as cosmetics.
            for (String key : particleSection.getKeys(false)) {
                try {
                    String path = "particles." + key;
                    String name = config.getString(path + ".display-name", key);
                    // With no permission set, the node defaults to
                    // jetboom.cosmetic.particle.<key>; key flame gives
                    // jetboom.cosmetic.particle.flame.
                    String perm = config.getString(path + ".permission", "jetboom.cosmetic.particle." + key);
                    // Upper-casing lets the file use lower-case enum names: flame becomes FLAME.
                    String particleName = config.getString(path + ".value", "SMOKE").toUpperCase();

                    // valueOf throws IllegalArgumentException for an unknown name, and the catch
                    // turns that into a skipped entry. Only the name string is stored, not the
                    // enum value.
                    Particle.valueOf(particleName); // 测试有效性

                    particles.put(key, new ParticleCosmetic(key, name, perm, particleName));
                } catch (IllegalArgumentException e) {
                    plugin.getLogger().warning("Invalid particle type in cosmetics.yml for key '" + key + "'. Skipping.");
                }
            }
        }

        // 加载音效
        ConfigurationSection soundSection = config.getConfigurationSection("sounds");
        if (soundSection != null) {
            for (String key : soundSection.getKeys(false)) {
                try {
                    String path = "sounds." + key;
                    String name = config.getString(path + ".display-name", key);
                    String perm = config.getString(path + ".permission", "jetboom.cosmetic.sound." + key);
                    String soundName = config.getString(path + ".value", "ENTITY_GENERIC_EXPLODE").toUpperCase();
                    // Volume and pitch are cast from double to float with no range check.
                    float volume = (float) config.getDouble(path + ".volume", 1.0);
                    float pitch = (float) config.getDouble(path + ".pitch", 1.0);

                    Sound.valueOf(soundName); // 测试有效性

                    sounds.put(key, new SoundCosmetic(key, name, perm, soundName, volume, pitch));
                } catch (IllegalArgumentException e) {
                    plugin.getLogger().warning("Invalid sound type in cosmetics.yml for key '" + key + "'. Skipping.");
                }
            }
        }

        // 加载皮肤
        ConfigurationSection skinSection = config.getConfigurationSection("skins");
        if (skinSection != null) {
            for (String key : skinSection.getKeys(false)) {
                try {
                    String path = "skins." + key;
                    String name = config.getString(path + ".display-name", key);
                    String perm = config.getString(path + ".permission", "jetboom.cosmetic.skin." + key);
                    String materialName = config.getString(path + ".value", "PISTON").toUpperCase();

                    // Unlike particles and sounds, skins store the resolved Material itself.
                    Material material = Material.valueOf(materialName);

                    skins.put(key, new SkinCosmetic(key, name, perm, material));
                } catch (IllegalArgumentException e) {
                    plugin.getLogger().warning("Invalid material type in cosmetics.yml for skin key '" + key + "'. Skipping.");
                }
            }
        }
        // Counts reflect only the entries that passed validation.
        plugin.getLogger().info("Loaded " + particles.size() + " particles, " + sounds.size() + " sounds, and " + skins.size() + " skins.");
    }

    /**
     * Keeps the cosmetics whose permission node the player has and returns them as a new list, so
     * callers can change the result without touching the map.
     */
    private <T extends Cosmetic> Collection<T> getUnlockedCosmetics(Player player, Map<String, T> cosmeticMap) {
        return cosmeticMap.values().stream()
                .filter(cosmetic -> player.hasPermission(cosmetic.getPermission()))
                .collect(Collectors.toList());
    }

    public Collection<ParticleCosmetic> getUnlockedParticles(Player player) {
        return getUnlockedCosmetics(player, particles);
    }

    public Collection<SoundCosmetic> getUnlockedSounds(Player player) {
        return getUnlockedCosmetics(player, sounds);
    }

    public Collection<SkinCosmetic> getUnlockedSkins(Player player) {
        return getUnlockedCosmetics(player, skins);
    }

    /**
     * Unknown ids, and ids skipped as invalid during loading, give an empty Optional rather than
     * null.
     */
    public Optional<ParticleCosmetic> getParticle(String id) {
        return Optional.ofNullable(particles.get(id));
    }

    public Optional<SoundCosmetic> getSound(String id) {
        return Optional.ofNullable(sounds.get(id));
    }

    public Optional<SkinCosmetic> getSkin(String id) {
        return Optional.ofNullable(skins.get(id));
    }

    /**
     * The values view is live: loadCosmetics clears it, so a copy is needed if it must outlast a
     * reload.
     */
    public Collection<ParticleCosmetic> getAllParticles() {
        return particles.values();
    }

    public Collection<SoundCosmetic> getAllSounds() {
        return sounds.values();
    }

    public Collection<SkinCosmetic> getAllSkins() {
        return skins.values();
    }
}
