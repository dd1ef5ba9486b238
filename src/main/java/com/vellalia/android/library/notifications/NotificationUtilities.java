/*
 * Schedules and cancels delayed local notifications. CreateLocalNotification builds a notification
 * that reopens the activity's current intent, puts it into a broadcast intent for
 * NotificationPublisher, and sets a wake-up alarm to deliver it after the delay.
 * RemoveLocalNotification cancels both the shown notification and the pending alarm for an id.
 * Both methods build the broadcast PendingIntent from the same component and request code pId, so
 * the remove matches what the create scheduled.
 */
package com.vellalia.android.library.notifications;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

public class NotificationUtilities {

    public static void RemoveLocalNotification(Activity pActivity, int pId) {

        // Remove old local notification
        NotificationManager lNM = (NotificationManager)pActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification if it is already on screen; the alarm cancel below covers one
        // that has not fired yet.
        lNM.cancel(pId);

        // Remove old local scheduled notification
        Intent lNotificationIntent = new Intent(pActivity, NotificationPublisher.class);
        // PendingIntent matching ignores extras, so this bare intent with the same component and
        // request code identifies the alarm set by CreateLocalNotification.
        PendingIntent lPI = PendingIntent.getBroadcast(pActivity, pId, lNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager lAlarmManager = (AlarmManager)pActivity.getSystemService(Context.ALARM_SERVICE);
        lAlarmManager.cancel(lPI);
    }

    public static void CreateLocalNotification(Activity pActivity, int pId, String pTitle, String pText, int pDelayMillis) {

        Intent lMainIntent = pActivity.getIntent();
        Context lAppContext = pActivity.getApplicationContext();
        int lIcon = lAppContext.getApplicationInfo().icon;
        NotificationCompat.Builder lNBuilder = new NotificationCompat.Builder(pActivity);
        lNBuilder.setContentTitle(pTitle);
        lNBuilder.setContentText(pText);
        lNBuilder.setTicker(pText);
        lNBuilder.setSmallIcon(lIcon);
        // Request code 0 means all local notifications share one content PendingIntent, and its
        // extras are replaced by the latest call.
        lNBuilder.setContentIntent(PendingIntent.getActivity(pActivity, 0, lMainIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        lNBuilder.setAutoCancel(true);
        lNBuilder.setLocalOnly(true);
        Notification lNotification = lNBuilder.build();

        // Set intent. Used for delayed notification
        Intent lNotificationIntent = new Intent(pActivity, NotificationPublisher.class);
        lNotificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, pId);
        lNotificationIntent.putExtra(NotificationPublisher.NOTIFICATION, lNotification);
        // Then we create the pending intent for that extra
        PendingIntent lPI = PendingIntent.getBroadcast(pActivity, pId, lNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // For example, a delay of 5000 fires 5 seconds from now on the elapsedRealtime clock,
        // which keeps counting during sleep and ignores wall-clock changes;
        // ELAPSED_REALTIME_WAKEUP wakes the device to deliver it.
        long lFutureTime = SystemClock.elapsedRealtime() + pDelayMillis;
        AlarmManager lAlarmManager = (AlarmManager)pActivity.getSystemService(Context.ALARM_SERVICE);
        lAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, lFutureTime, lPI);
    }
}
