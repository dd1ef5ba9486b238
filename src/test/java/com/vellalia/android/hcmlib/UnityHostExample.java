/*
 * Drives the app the way the game's scripts would, in order: in-app billing, then game services,
 * push notifications and a local notification. It prints the log and then every message sent to
 * Unity. Each asynchronous step is followed by idleUntil, which runs the main looper until that
 * step's result is visible, so the next step starts from a finished state.
 */
package com.vellalia.android.hcmlib;

import static com.vellalia.android.library.TestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;

import com.android.vending.billing.InAppBillingStandIn;
import com.vellalia.android.library.TestSupport;
import com.vellalia.android.library.app.Settings;
import com.vellalia.android.library.googleplayiab.IAB;
import com.vellalia.android.library.googleplayservice.GameService;
import com.vellalia.android.library.googleplayservice.pushnotifications.PushNotificationManager;
import com.vellalia.android.library.notifications.NotificationUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Not a test: plays the game scripts' part against the app under Robolectric and prints the log,
 * with what Unity receives under the tag "Unity". Run it with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void playTheGameScriptsPart() throws Exception {
        // Sends all logs to standard output, so the run shows the app's log lines as they happen.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();

        // The device: Google Play's billing service, with one product in its catalogue.
        InAppBillingStandIn billing = new InAppBillingStandIn();
        billing.addProduct("coins", "A pile of coins", "$0.99");
        // Binding to a component of the Play Store package now yields this billing object, which
        // is what the app's billing setup binds to.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), billing);

        // Android starts the game from its launcher.
        Activity activity = Robolectric.buildActivity(HCMUnityPlayerNativeActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();

        // The game's scripts at start and in play.
        Settings.setDebugOutputEnabled(true);
        final IAB iab = IAB.instance();
        iab.enableLogging(true);
        iab.Start(activity, "the app's base64 public key", true);
        // Waits until billing setup has answered before products are requested.
        idleUntil(iab::canMakePayments);
        // Only coins is in the catalogue, so the product response shows how a SKU the catalogue
        // lacks, here gems, is handled.
        iab.RequestProducts("coins;gems");
        idleUntil(() -> !iab.IsWaitingForRequestProductsResponse());

        GameService.enableLogging(true);
        GameService.instance().connect(activity, true);
        // Waits for authentication before a score is submitted.
        idleUntil(GameService::isAuthenticatedStatic);
        GameService.instance().submitLeaderboardScore("highscores", 1200);

        final PushNotificationManager push = PushNotificationManager.instance();
        push.initialize(activity, "");
        push.register();
        // Waits until registration has produced a non-empty device token.
        idleUntil(() -> !push.getDeviceToken().isEmpty());

        NotificationUtilities.CreateLocalNotification(activity, 1, "Come back", "Your lives are full", 60000);

        System.out.println("Unity received:");
        // The messages are read from the log under UnityPlayer's tag.
        for (String message : TestSupport.unityMessages())
            System.out.println("  " + message);
    }
}
