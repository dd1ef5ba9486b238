package com.amazon.ags.api.achievements;

import android.util.Log;

import com.amazon.ags.api.AGResponseFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Amazon GameCircle's achievements client: it keeps each achievement's progress (100
 * unlocks it) for the process. The overlay is not rebuilt: showing it is logged.
 */
public class AchievementsClient {

    private static final Map<String, Float> progress = new HashMap<String, Float>();

    public static float getProgress(String id) {
        return progress.containsKey(id) ? progress.get(id) : 0f;
    }

    public void updateProgress(String id, float percentComplete) {
        progress.put(id, Math.max(getProgress(id), percentComplete));
    }

    public AGResponseFuture<GetAchievementsResponse> getAchievementsForPlayer(String playerId) {
        List<Achievement> achievements = new ArrayList<Achievement>();
        for (Map.Entry<String, Float> entry : progress.entrySet())
            achievements.add(new Achievement(entry.getKey(), entry.getValue() >= 100f));
        return new AGResponseFuture<GetAchievementsResponse>(new GetAchievementsResponse(achievements));
    }

    /**
     * This only logs, whereas Amazon's client opens the achievements overlay.
     */
    public void showAchievementsOverlay() {
        Log.d("GameCircleStandIn", "showAchievementsOverlay");
    }
}
