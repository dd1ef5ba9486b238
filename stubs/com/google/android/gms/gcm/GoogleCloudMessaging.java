package com.google.android.gms.gcm;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Stand-in for Google Cloud Messaging; push registration is not rebuilt here. register gives a
 * token made from the sender ids and the app's package.
 */
public class GoogleCloudMessaging {

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds.length == 0 || TextUtils.isEmpty(senderIds[0]))
            throw new IOException("INVALID_SENDER");
        return TextUtils.join(",", senderIds) + ":" + context.getPackageName();
    }
}
