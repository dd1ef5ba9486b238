/*
 * Singleton that registers the device with Google Cloud Messaging and keeps the returned
 * registration token. initialize must run before register, because it sets the GCM client and the
 * project number; a blank number falls back to Utilities.getGooglePlayServicesProjectID. register
 * makes the network call on an AsyncTask, so getDeviceToken returns an empty value until that call
 * finishes, and it stays empty if registration fails.
 */
package com.vellalia.android.library.googleplayservice.pushnotifications;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.vellalia.android.library.app.Utilities;

import java.io.IOException;

public class PushNotificationManager {

    private static PushNotificationManager instance = null;
    public static PushNotificationManager instance() {
        if (instance == null) {
            instance = new PushNotificationManager();
        }
        return instance;
    }

    private GoogleCloudMessaging gcm = null;
    private String projectNumber = "";
    /**
     * Static and written from the background task, then read through getDeviceToken.
     */
    private static String deviceToken = "";
    public String getDeviceToken() { return deviceToken; }

    public void initialize(Context pContext, String pProjectNumber) {
        // Surrounding whitespace is trimmed, and null becomes blank so the fallback below applies.
        projectNumber = pProjectNumber != null ? pProjectNumber.trim() : "";
        gcm = GoogleCloudMessaging.getInstance(pContext);
        if (projectNumber.isEmpty()) {
            projectNumber = Utilities.getGooglePlayServicesProjectID(pContext);
        }
    }


    public void register() {
        AsyncTask<String, Void, Boolean> lTask = new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                try {
                    // gcm.register blocks while it contacts the server, which is why it runs in
                    // doInBackground. On IOException the error is logged and deviceToken keeps its
                    // previous value.
                    String registrationId = gcm.register(params[0]);
                    deviceToken = registrationId;
                    Log.d("PushNotificationManager", "GCM Device Token = " + registrationId );
                } catch (IOException ex) {
                    Log.d("PushNotificationManager", "GCM Device Registration Error = " + ex.getMessage() );
                }
                return true;
            }
        };
        // Only params[0], the project number, is read; the two nulls are ignored.
        lTask.execute(projectNumber, null, null);
    }

}
