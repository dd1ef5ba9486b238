/*
 * Checks that a local notification scheduled through NotificationUtilities is posted with its id,
 * title and text when its alarm fires. It also checks that RemoveLocalNotification clears both a
 * posted notification and a pending alarm.
 */
package com.vellalia.android.library.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilitiesTest {

    @Test
    public void aScheduledNotificationIsPostedWhenItsAlarmFiresAndCanBeRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));

        // Id 7 is scheduled with a delay of 60000. Instead of waiting, the test fires the next
        // scheduled alarm by hand and then runs the main looper so that whatever the alarm's
        // intent triggers is handled.
        NotificationUtilities.CreateLocalNotification(activity, 7, "Lives", "Your lives are full", 60000);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = notifications.getNotification(7);
        assertEquals("Lives", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your lives are full", posted.extras.getString(Notification.EXTRA_TEXT));

        // Id 7 is scheduled again and removed at once. Afterwards there must be no notification
        // under 7 and no alarm at all, so removal both cancels the new alarm and clears the
        // notification posted earlier.
        NotificationUtilities.CreateLocalNotification(activity, 7, "Lives", "Again", 60000);
        NotificationUtilities.RemoveLocalNotification(activity, 7);
        assertNull(notifications.getNotification(7));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
