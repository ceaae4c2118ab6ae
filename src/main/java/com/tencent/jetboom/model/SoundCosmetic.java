package com.tencent.jetboom.model;

/**
 * A sound effect, kept by its Sound constant name, with the volume and pitch it is played at.
 */
public class SoundCosmetic extends Cosmetic {

    private final String soundName;
    private final float volume;
    private final float pitch;

    public SoundCosmetic(String id, String displayName, String permission, String soundName, float volume, float pitch) {
        super(id, displayName, permission);
        this.soundName = soundName;
        this.volume = volume;
        this.pitch = pitch;
    }

    public String getSoundName() {
        return soundName;
    }

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }
}
