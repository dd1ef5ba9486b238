package com.amazon.ags.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.player.PlayerClient;

import java.util.EnumSet;

/**
 * Stand-in for Amazon GameCircle's client; its service (sign-in, the achievements and leaderboards
 * server, the overlays) is not rebuilt here. initialize signs in a local player and reports the
 * client ready on the main thread. The clients keep achievements and scores for the process.
 */
public class AmazonGamesClient {

    private static final PlayerClient playerClient = new PlayerClient();
    private static final AchievementsClient achievementsClient = new AchievementsClient();
    private static final LeaderboardsClient leaderboardsClient = new LeaderboardsClient();
    private static AmazonGamesClient client = null;

    /**
     * Activity and features are ignored here and onServiceReady always follows, whereas Amazon's
     * client can report onServiceNotReady instead.
     */
    public static void initialize(Activity activity, final AmazonGamesCallback callback, EnumSet<AmazonGamesFeature> features) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                client = new AmazonGamesClient();
                callback.onServiceReady(client);
            }
        });
    }

    public static boolean isInitialized() {
        return client != null;
    }

    public static void release() {
        client = null;
    }

    public PlayerClient getPlayerClient() {
        return playerClient;
    }

    public AchievementsClient getAchievementsClient() {
        return achievementsClient;
    }

    public LeaderboardsClient getLeaderboardsClient() {
        return leaderboardsClient;
    }
}
