package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Google Play games services' achievements: the unlocked ones are kept for the
 * process. The achievements screen is not rebuilt; its intent only names it.
 */
public class Achievements {

    public interface LoadAchievementsResult {
        AchievementBuffer getAchievements();
    }

    private final Set<String> unlocked = new LinkedHashSet<String>();

    public boolean isUnlocked(String id) {
        return unlocked.contains(id);
    }

    public void unlock(GoogleApiClient client, String id) {
        unlocked.add(id);
    }

    public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        // Only unlocked ids come back and forceReload is ignored; Google Play services also lists
        // locked achievements.
        final List<Achievement> loaded = new ArrayList<Achievement>();
        for (String id : unlocked)
            loaded.add(new Achievement(id, Achievement.STATE_UNLOCKED));
        return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
            @Override
            public AchievementBuffer getAchievements() {
                return new AchievementBuffer(loaded);
            }
        });
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }
}
