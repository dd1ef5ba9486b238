/*
 * Checks GameCircle against the achievements and leaderboards clients under Robolectric. It covers
 * four behaviours: nothing is sent before connect, achievements and scores arrive after it, a
 * resync unlocks achievements the service lacks, and disconnect, pause and resume change the
 * authenticated state. Each test gets a fresh singleton. connect builds a throwaway activity and
 * then idles the main looper, since the connection completes through posted work.
 */
package com.vellalia.android.library.amazongamecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.vellalia.android.library.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameCircleTest {

    private GameCircle gameCircle;

    @Before
    public void setUp() throws Exception {
        // Resetting first keeps one test's connection from carrying over into the next.
        TestSupport.resetInstance(GameCircle.class);
        gameCircle = GameCircle.instance();
    }

    private void connect() {
        gameCircle.connect(Robolectric.buildActivity(Activity.class).setup().get(), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nothingReachesTheServiceBeforeConnect() {
        assertFalse(gameCircle.isAuthenticated());
        gameCircle.submitAchievement("early");
        // A progress of 0 shows the early achievement was never sent.
        assertEquals(0f, AchievementsClient.getProgress("early"), 0f);
    }

    @Test
    public void achievementsScoresAndOverlaysReachTheService() {
        connect();
        assertTrue(gameCircle.isAuthenticated());
        gameCircle.submitAchievement("first");
        gameCircle.submitLeaderboardScore("board", 42);
        // A submitted achievement shows as fully unlocked, 100.
        assertEquals(100f, AchievementsClient.getProgress("first"), 0f);
        assertEquals(Long.valueOf(42), LeaderboardsClient.getScore("board"));

        gameCircle.showAchievements();
        gameCircle.showLeaderboard("board");
        // Each of the two show calls leaves one log entry under that tag.
        assertEquals(2, ShadowLog.getLogsForTag("GameCircleStandIn").size());
    }

    @Test
    public void resyncUnlocksTheMissingAchievements() {
        connect();
        gameCircle.submitAchievement("ra");
        // The list is semicolon-separated; ra is already unlocked, so the resync must add rb and
        // rc, which it does through work posted to the main looper.
        gameCircle.resyncAchievements("ra;rb;rc");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100f, AchievementsClient.getProgress("rb"), 0f);
        assertEquals(100f, AchievementsClient.getProgress("rc"), 0f);
    }

    @Test
    public void pauseAndResumeReconnect() {
        connect();
        gameCircle.disconnect();
        assertFalse(gameCircle.isAuthenticated());

        connect();
        gameCircle.onPause();
        // onPause drops the connection, and onResume restores it only after the looper runs.
        assertFalse(gameCircle.isAuthenticated());
        gameCircle.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gameCircle.isAuthenticated());
    }
}
