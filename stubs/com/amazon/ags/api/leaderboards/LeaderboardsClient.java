package com.amazon.ags.api.leaderboards;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Amazon GameCircle's leaderboards client: it keeps the submitted scores for the
 * process. The overlay is not rebuilt: showing it is logged.
 */
public class LeaderboardsClient {

    private static final Map<String, Long> scores = new HashMap<String, Long>();

    public static Long getScore(String leaderboardId) {
        return scores.get(leaderboardId);
    }

    public void submitScore(String leaderboardId, long score) {
        scores.put(leaderboardId, score);
    }

    /**
     * This only logs, whereas Amazon's client opens the leaderboard overlay.
     */
    public void showLeaderboardOverlay(String leaderboardId) {
        Log.d("GameCircleStandIn", "showLeaderboardOverlay " + leaderboardId);
    }
}
