package com.amazon.ags.api.achievements;

/** Stand-in for Amazon GameCircle's achievement. */
public class Achievement {

    private final String id;
    private final boolean unlocked;

    public Achievement(String id, boolean unlocked) {
        this.id = id;
        this.unlocked = unlocked;
    }

    public String getId() {
        return id;
    }

    public boolean isUnlocked() {
        return unlocked;
    }
}
