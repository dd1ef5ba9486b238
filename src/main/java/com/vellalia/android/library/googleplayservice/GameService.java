/*
 * Wraps one GoogleApiClient for Play Games sign-in, achievements and leaderboards, reached through
 * the lazily created instance(). connect stores the calling Activity and starts the connection,
 * and the client reports back through the connection callbacks this class registers on itself. A
 * failure that has a resolution opens a system screen, and the host activity must pass that
 * screen's result into onActivityResult, which then reconnects after RESULT_OK. Every game action
 * first checks isAuthenticated, so calls made before the client is connected do nothing.
 * resyncAchievements hands the loaded achievement state to GameServiceAchievementResyncCallback,
 * which unlocks through submitAchievement.
 */
package com.vellalia.android.library.googleplayservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unused")
public class GameService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String LogTag = "GS";

    /**
     * These request codes are passed to startActivityForResult and startResolutionForResult, and
     * onActivityResult switches on them to tell results apart, so they must stay distinct from
     * codes the host activity uses for its own requests.
     */
    private static final int GS_REQUEST_CONNECT				= 10101;
    private static final int GS_REQUEST_SHOW_LEADERBOARDS	= 10102;
    private static final int GS_REQUEST_SHOW_ACHIEVEMENTS	= 10103;

    /**
     * Static because log is static, so it applies to every caller; it is off by default, so
     * nothing is written until enableLogging(true) is called.
     */
    private static boolean loggingEnabled = false;

    private static GameService instance = null;
    /**
     * Holds the Activity from the latest connect call that got past the authentication check; the
     * resolution screen, achievements screen and leaderboard screen are all launched from it.
     */
    private Activity activity = null;
    private boolean inUnity = false;

    /**
     * Built on the first connect that finds Play services available, then reused by later calls;
     * null before that, which isAuthenticated and disconnect guard against.
     */
    private GoogleApiClient mGoogleApiClient = null;

    ///////////////////////////////////////////////////////////////////////////////
    // Logging
    ///////////////////////////////////////////////////////////////////////////////

    public static void enableLogging(boolean pEnable) {
        loggingEnabled = pEnable;
    }
    private static void log(String pLog) {
        if (loggingEnabled) {
            Log.d(LogTag, pLog);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Singleton
    ///////////////////////////////////////////////////////////////////////////////

    public static boolean isInstanceCreated() { return instance != null; }
    /**
     * Creates the shared object on first use; later calls return the same one.
     */
    public static GameService instance() {
        if (instance == null) {
            instance = new GameService();
        }
        return instance;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Static wrappers
    ///////////////////////////////////////////////////////////////////////////////

    public static boolean isAuthenticatedStatic() {
        // On a freshly created instance this returns false, because no client exists until connect
        // has built one.
        log("isAuthenticatedStatic() called");
        return instance().isAuthenticated();
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////////

    public String getInfo() {
        log("version() called");
        return "VellaLia Google Game services. Version 1.0.0";
    }

    private static boolean isGooglePlayServicesAvailable(Context pContext) {
        // Any status other than SUCCESS counts as unavailable, and connect then does nothing.
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(pContext) == ConnectionResult.SUCCESS;
    }

    /**
     * Reports only whether the client is currently connected; it is false before connect, while
     * connecting, and after disconnect or suspension.
     */
    public boolean isAuthenticated() {
        log("isAuthenticated() called");
        boolean result = false;
        if (mGoogleApiClient != null) {
            result = mGoogleApiClient.isConnected();
        }
        log("isAuthenticated() returns = " + result);
        return result;
    }

    public void connect(Activity pActivity, boolean pInUnity) {
        // Only try normal login if not already authenticated
        if (!isAuthenticated()) {
            log("Connect called. inUnity= " + pInUnity);
            activity = pActivity;
            inUnity = pInUnity;
            // Check if Google Play services are available on the device.
            if (isGooglePlayServicesAvailable(activity)) {
                log("GS Available");
                if (mGoogleApiClient == null) {
                    mGoogleApiClient = new GoogleApiClient.Builder(activity)
                            .addApi(Games.API).addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this).build();
                } else {
                    // An existing client is disconnected before connecting again, so a pending or
                    // failed attempt restarts from scratch instead of being reused.
                    mGoogleApiClient.disconnect();
                }
                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * Keeps the client object, so a later connect takes the disconnect-then-connect branch rather
     * than building a new client.
     */
    public void disconnect() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    public void showAchievements() {
        // Nothing happens when not connected or when no intent is returned; the screen's result
        // comes back under GS_REQUEST_SHOW_ACHIEVEMENTS.
        if (isAuthenticated()) {
            Intent lIntent = Games.Achievements.getAchievementsIntent(mGoogleApiClient);
            if (lIntent != null) {
                log("showLeaderboard=" + lIntent);
                activity.startActivityForResult(lIntent, GS_REQUEST_SHOW_ACHIEVEMENTS);
            }
        }
    }

    public void showLeaderboard(String pLeaderboardId) {
        if (isAuthenticated()) {
            Intent lIntent;
            // For example, null or "" opens the list of all leaderboards, while "board1" opens
            // only that board.
            if (pLeaderboardId != null && pLeaderboardId.length() >= 1) {
                lIntent = Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, pLeaderboardId);
            } else {
                lIntent = Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient);
            }

            if (lIntent != null) {
                log("showLeaderboard=" + lIntent);
                activity.startActivityForResult(lIntent, GS_REQUEST_SHOW_LEADERBOARDS);
            }
        }
    }

    public void submitAchievement(String pAchievementId) {
        if (isAuthenticated()) {
            // The unlock request is fire-and-forget: its result is not observed here, and the
            // request is dropped when the client is not connected.
            Games.Achievements.unlock(mGoogleApiClient, pAchievementId);
        }
    }

    public void resyncAchievements(String pAchievementIds) {
        if (isAuthenticated()) {
            String lSplitId = ";";
            // The argument is a semicolon-separated id list and must not be null. For example,
            // "a;b;c" gives [a, b, c], and "a;b;" gives [a, b] because split drops trailing empty
            // strings.
            String[] lSplitted = pAchievementIds.split(lSplitId);
            List<String> lIds = Arrays.asList(lSplitted);
            if (lIds.size() >= 1) {
                // Passing true asks for fresh data from the server rather than cached data; the
                // callback runs later, once the load completes.
                PendingResult<Achievements.LoadAchievementsResult> lPR = Games.Achievements.load(mGoogleApiClient, true);
                lPR.setResultCallback(new GameServiceAchievementResyncCallback(this, lIds));
            }
        }
    }

    public void submitLeaderboardScore(String pLeaderboardId, long pScore) {
        if (isAuthenticated()) {
            // Like unlock, the score submission is fire-and-forget and is skipped when not
            // connected.
            Games.Leaderboards.submitScore(mGoogleApiClient, pLeaderboardId, pScore);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Activity results
    ///////////////////////////////////////////////////////////////////////////////

    public boolean onActivityResult(int pRequestCode, int pResultCode) {
        // The host activity must forward its results here. The method returns true for the three
        // request codes this class issues and false otherwise, so the caller knows whether the
        // result was handled.
        boolean lResult = false;
        log("onActivityResult=" + pRequestCode + " - " + pResultCode);
        switch (pRequestCode) {
            case GS_REQUEST_SHOW_ACHIEVEMENTS:
                lResult = true;
                break;
            case GS_REQUEST_CONNECT:
                // A reconnect happens only after the user completed the resolution with RESULT_OK,
                // and only if the client is not already connecting or connected, so no second
                // connect overlaps a running one.
                if (mGoogleApiClient != null && pResultCode ==  Activity.RESULT_OK) {
                    if( !mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected() ) {
                        mGoogleApiClient.connect();
                    }
                }
                lResult = true;
                break;
            case GS_REQUEST_SHOW_LEADERBOARDS:
                lResult = true;
                break;

            default:
                break;
        }
        return lResult;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // GoogleApiClient.ConnectionCallbacks implementation
    ///////////////////////////////////////////////////////////////////////////////

    @Override
    public void onConnected(Bundle bundle) {
        // Only logs; isAuthenticated reads the client's own state, so nothing needs to be recorded
        // here.
        log("onConnected=" + bundle);
    }
    @Override
    public void onConnectionFailed(ConnectionResult r) {
        log("onConnectionFailed=" + r.toString());
        // Only failures that have a resolution start the resolution UI, and its result returns as
        // GS_REQUEST_CONNECT. This uses the activity stored by connect. If the resolution can't
        // be started, the client connects again for a fresh result. Failures without a
        // resolution are only logged.
        if (r.hasResolution()) {
            try {
                r.startResolutionForResult(activity, GS_REQUEST_CONNECT);
            } catch (Exception ex) {
                log("startResolutionForResult failed=" + ex);
                mGoogleApiClient.connect();
            }
        }
    }
    @Override
    public void onConnectionSuspended(int i) {
        // Only logs; isAuthenticated returns false while the client is not connected.
        log("onConnectionSuspended=" + i);
    }

}
