/*
 * Keeps two process-wide flags, debug output and background state, as static fields. Each setter
 * also copies its value into the matching static field of PushNotificationExternalReceiver, so
 * both classes read the same value. The copy happens only inside these setters.
 */
package com.vellalia.android.library.app;

import android.util.Log;

import com.vellalia.android.library.googleplayservice.pushnotifications.PushNotificationExternalReceiver;

public class Settings {

    private static final String LogTag = "Settings";
    private static boolean inBackground = false;
    private static boolean debugOutputEnabled = false;

    public static boolean isDebugOutputEnabled() {
        return debugOutputEnabled;
    }

    public static boolean isInBackground() {
        return inBackground;
    }

    private static void log(String message) {
        if (Settings.isDebugOutputEnabled())
            Log.d(Settings.LogTag, message);
    }

    public static void setDebugOutputEnabled(boolean enable) {
        Settings.debugOutputEnabled = enable;
        PushNotificationExternalReceiver.isDebugOutputEnabled = Settings.debugOutputEnabled;
        // This runs after the flag is updated, so enabling logs this line and disabling it stays
        // silent.
        Settings.log("Debug output enabled = " + Settings.debugOutputEnabled);
    }

    public static void setInBackground(boolean isBackground) {
        Settings.inBackground = isBackground;
        PushNotificationExternalReceiver.isInBackground = Settings.inBackground;
        Settings.log("Settings.inBackground = " + Settings.inBackground);
    }
}
