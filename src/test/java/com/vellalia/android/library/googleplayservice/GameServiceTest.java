/*
 * Exercises GameService and checks through Games.Achievements and Games.Leaderboards what reached
 * them. setUp resets the singleton and builds an activity, and connect calls connect and then runs
 * the main looper. The tests cover submissions before and after connecting, achievement resync,
 * the screens started for result and the handling of connection results.
 */
package com.vellalia.android.library.googleplayservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.vellalia.android.library.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameServiceTest {

    private Activity activity;
    private GameService gameService;

    @Before
    public void setUp() throws Exception {
        // Resetting before instance() gives each test a fresh GameService, which the first test
        // needs in order to see it unauthenticated.
        TestSupport.resetInstance(GameService.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        gameService = GameService.instance();
    }

    private void connect() {
        gameService.connect(activity, true);
        // The outcome of connect only shows after the main looper runs, so the tests' later
        // isAuthenticated checks depend on this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void achievementsAndScoresReachTheServiceOnceConnected() {
        // Submissions made before connecting reach neither Games.Achievements nor
        // Games.Leaderboards, and both the instance check and the static check report
        // unauthenticated.
        gameService.submitAchievement("early");
        gameService.submitLeaderboardScore("early", 1);
        assertFalse(GameService.isAuthenticatedStatic());
        assertFalse(Games.Achievements.isUnlocked("early"));
        assertEquals(null, Games.Leaderboards.getScore("early"));

        connect();
        assertTrue(gameService.isAuthenticated());
        assertTrue(GameService.isAuthenticatedStatic());
        gameService.submitAchievement("first");
        gameService.submitLeaderboardScore("board", 7);
        assertTrue(Games.Achievements.isUnlocked("first"));
        assertEquals(Long.valueOf(7), Games.Leaderboards.getScore("board"));
    }

    @Test
    public void resyncUnlocksTheMissingAchievements() {
        connect();
        gameService.submitAchievement("a");
        // Ids are split on semicolons. After the looper runs, b and c are unlocked next to the
        // already unlocked a, so resending an unlocked id does not break the resync.
        gameService.resyncAchievements("a;b;c");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Games.Achievements.isUnlocked("a"));
        assertTrue(Games.Achievements.isUnlocked("b"));
        assertTrue(Games.Achievements.isUnlocked("c"));
    }

    @Test
    public void screensStartForResult() {
        connect();
        ShadowActivity shadow = shadowOf(activity);
        gameService.showLeaderboard("lb");
        // An id starts the leaderboard screen with request code 10102 and the id in
        // EXTRA_LEADERBOARD_ID. An empty id starts the all-leaderboards intent instead, and
        // showAchievements uses 10103.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(10102, started.requestCode);
        assertEquals("lb", started.intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));

        gameService.showLeaderboard("");
        started = shadow.getNextStartedActivityForResult();
        assertEquals(Games.Leaderboards.getAllLeaderboardsIntent(null).getAction(), started.intent.getAction());

        gameService.showAchievements();
        assertEquals(10103, shadow.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void connectionResultsAreClaimedAndResolved() {
        connect();
        // After disconnect, a result for 10101 is claimed and reconnects once the looper runs. Any
        // other code, such as 4242, returns false.
        gameService.disconnect();
        assertTrue(gameService.onActivityResult(10101, Activity.RESULT_OK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gameService.isAuthenticated());
        assertFalse(gameService.onActivityResult(4242, Activity.RESULT_OK));

        // A failure that carries a resolution is answered by starting it as an intent sender with
        // request code 10101, the same code onActivityResult claims.
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("resolve"), 0);
        gameService.onConnectionFailed(new ConnectionResult(4, resolution));
        assertEquals(10101, shadowOf(activity).getLastIntentSenderRequest().requestCode);
    }
}
