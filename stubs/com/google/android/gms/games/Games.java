package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

/** Stand-in for Google Play games services' entry point; the games server is not rebuilt. */
public final class Games {

    /**
     * A plain string here, not an Api object as in Google Play services.
     */
    public static final Object API = "Games.API";

    public static final Achievements Achievements = new Achievements();

    public static final Leaderboards Leaderboards = new Leaderboards();
}
