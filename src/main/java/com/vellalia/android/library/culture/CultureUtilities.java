/*
 * Returns the default locale's string form, such as en_US, as the device language. Debug logging
 * is controlled by a static flag shared by all callers.
 */
package com.vellalia.android.library.culture;

import android.util.Log;

import java.util.Locale;

public class CultureUtilities {

    private final static String LogTag = "CultureUtilities";
    private static boolean loggingEnabled = false;

    public static void enableLogging(boolean enable) {
        loggingEnabled = enable;
    }

    public static String getDeviceLanguage() {
        String language = "";

        try {
            language = Locale.getDefault().toString();
        } catch (Exception e) {
            // On failure, the empty string set above is returned.
            log("Could not retrieve device language: " + e.getMessage());
        }
        return language;
    }

    public static String getInfo() {
        log("getInfo() called");
        return "Hugo Games Culture Utilities. Version 1.0.0";
    }

    private static void log(String message) {
        if (loggingEnabled)
            Log.d(CultureUtilities.LogTag, message);
    }
}
