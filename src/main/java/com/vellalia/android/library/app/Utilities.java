/*
 * Reads the application's manifest meta-data through the package manager. It can either write
 * every key to the debug log or fetch one string entry that is returned as the Google Play
 * Services project ID.
 */
package com.vellalia.android.library.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Set;

public class Utilities {

    private static void debugLogAllMetaData(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;

            // When the manifest declares no meta-data, the bundle is null, and the exception from
            // keySet is caught below and printed instead of thrown.
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                Log.d("AppUtilities", key + " is a key in the bundle");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getGooglePlayServicesProjectID(Context context) {
        String projectID = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            projectID = bundle.getString("com.google.android.gms.games.APP_ID");
        } catch (Exception e) {
        }

        // Any exception, including missing meta-data, leaves projectID empty, and a missing key
        // makes getString return null. Callers therefore always get a non-null trimmed string, for
        // example " 123 " becomes "123".
        return projectID != null ? projectID.trim() : "";
    }
}
