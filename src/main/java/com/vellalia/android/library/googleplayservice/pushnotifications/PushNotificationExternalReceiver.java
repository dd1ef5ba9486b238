/*
 * Receives push-message broadcasts; onReceive passes them to orgOnReceive, which routes on the
 * static isInBackground flag. On the background path the text is taken from the "message" extra,
 * with "default" as a fallback, and posted as a notification that opens the app's launch activity.
 * On the foreground path the message is only logged. The public static fields let the host set the
 * notification title, logging and the background state.
 */
package com.vellalia.android.library.googleplayservice.pushnotifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Set;

public class PushNotificationExternalReceiver extends BroadcastReceiver {

    private static final String LogTag = "GCMPNER";

    /**
     * Every push notification uses this one id, so a new message replaces the one already shown
     * instead of stacking.
     */
    public static final int NOTIFICATION_ID_PUSH_MESSAGE = 2000;

    public static String appTitle = "Flower Flush";
    public static boolean isDebugOutputEnabled = true;
    /**
     * Defaults to true, so every message posts a notification until the host sets it to false.
     */
    public static boolean isInBackground = true;
    private static void log(String pMessage) { if (isDebugOutputEnabled) Log.d(LogTag, pMessage); }

    private void onPushNotificationReceived(Context pContext, Bundle pBundle) {
        String lData = "";
        Set<String> lKeys = pBundle != null ? pBundle.keySet() : null;
        if( lKeys != null ) {
            // For example, extras {message: "Hi"} give "Hi", and {message: "", default: "Yo"} give
            // "Yo"; with no extras the text stays blank.
            lData = pBundle.getString("message", "");
            if (lData == null || lData.isEmpty()) {
                lData = pBundle.getString("default", "");
            }
        }
        log("onPushNotificationReceivedInBackground: " + lData);
        String packageName = pContext.getPackageName();
        Intent launchIntent = pContext.getPackageManager().getLaunchIntentForPackage(packageName);
        // Any failure while posting is caught and only logged, so it never propagates out of
        // onReceive.
        try
        {
            postNotification(launchIntent, pContext, lData);
        }
        catch (Exception e) {
            log("An exception ocuured creating notification toast");
        }
    }
    private void onPushNotificationReceivedInBackground(Context pContext, Bundle pBundle) {
        log("Noget modtaget i baggrunden");
        onPushNotificationReceived(pContext, pBundle);
    }
    private void onPushNotificationReceivedInForeground(Context pContext, Bundle pBundle) {
        // Only logs; no notification is shown while the app is in the foreground.
        log("Noget modtaget i forgrunden");
    }

    private void postNotification(Intent pIntent, Context pContext, String pText) {
        Context lAppContext = pContext.getApplicationContext();
        int lIcon = lAppContext.getApplicationInfo().icon;
        NotificationManager lNotificationManager = (NotificationManager)pContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // on each message.
        PendingIntent lPendingIntent = PendingIntent.getActivity(pContext, 0, pIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder lBuilder = new NotificationCompat.Builder(pContext)
                .setSmallIcon(lIcon)
                .setContentTitle(appTitle)
                .setContentText(pText)
                .setContentIntent(lPendingIntent)
                .setAutoCancel(true);
        Notification lNotification = lBuilder.getNotification();
        lNotificationManager.notify(NOTIFICATION_ID_PUSH_MESSAGE, lNotification);
    }


	@Override
	public void onReceive(Context pContext, Intent pIntent) {
		orgOnReceive(pContext, pIntent);
	}

    public void orgOnReceive(Context pContext, Intent pIntent) {
		// A null intent is ignored; null extras are passed on, and onPushNotificationReceived
		// handles them.
		if( pIntent != null ) {
            final Bundle lBundle = pIntent.getExtras();
            if (isInBackground) {
                onPushNotificationReceivedInBackground(pContext, lBundle);
            } else {
                onPushNotificationReceivedInForeground(pContext, lBundle);
            }
		}
    }
}
