package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play games services' leaderboards: submitted scores are kept for the
 * process. The leaderboard screens are not rebuilt; their intents only name them.
 */
public class Leaderboards {

    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    private final Map<String, Long> scores = new HashMap<String, Long>();

    public Long getScore(String leaderboardId) {
        return scores.get(leaderboardId);
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        // A lower score replaces a higher one here; Google Play services keeps only the player's
        // best.
        scores.put(leaderboardId, score);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }
}
