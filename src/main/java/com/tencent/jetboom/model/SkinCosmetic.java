package com.tencent.jetboom.model;

import org.bukkit.Material;

/**
 * A thruster skin, kept by the material it gives the item.
 */
public class SkinCosmetic extends Cosmetic {

    private final Material material;

    public SkinCosmetic(String id, String displayName, String permission, Material material) {
        super(id, displayName, permission);
        this.material = material;
    }
}
