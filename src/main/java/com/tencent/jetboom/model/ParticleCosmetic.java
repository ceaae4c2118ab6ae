package com.tencent.jetboom.model;

/**
 * A particle effect, kept by its Particle constant name.
 */
public class ParticleCosmetic extends Cosmetic {

    private final String particleName;

    public ParticleCosmetic(String id, String displayName, String permission, String particleName) {
        super(id, displayName, permission);
        this.particleName = particleName;
    }

    public String getParticleName() {
        return particleName;
    }
}
