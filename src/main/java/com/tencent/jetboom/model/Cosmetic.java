package com.tencent.jetboom.model;

/**
 * An entry of cosmetics.yml: its key, display name, and the permission that unlocks it.
 */
public abstract class Cosmetic {

    private final String id;
    private final String displayName;
    private final String permission;

    protected Cosmetic(String id, String displayName, String permission) {
        this.id = id;
        this.displayName = displayName;
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
