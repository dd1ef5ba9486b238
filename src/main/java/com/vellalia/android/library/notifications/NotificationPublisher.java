/*
 * Receives the alarm broadcast scheduled by NotificationUtilities.CreateLocalNotification and
 * posts the Notification carried in its extras under the id stored beside it.
 */
package com.vellalia.android.library.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationPublisher extends BroadcastReceiver {

    public static String NOTIFICATION_ID = "hg_notification-id";
    public static String NOTIFICATION = "hg_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager lNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification lNotification = intent.getParcelableExtra(NOTIFICATION);
        // If the id extra is missing, the notification is posted with id 0.
        int lId = intent.getIntExtra(NOTIFICATION_ID, 0);
        lNotificationManager.notify(lId, lNotification);
    }
}
