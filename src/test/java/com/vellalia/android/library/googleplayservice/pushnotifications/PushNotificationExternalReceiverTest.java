/*
 * Feeds a push intent straight to PushNotificationExternalReceiver.onReceive and reads the
 * notification back from ShadowNotificationManager under NOTIFICATION_ID_PUSH_MESSAGE. The
 * background flag is set through Settings, which copies it into the receiver.
 */
package com.vellalia.android.library.googleplayservice.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.vellalia.android.library.app.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationExternalReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Returns the notification now held under the push id, or null if none was posted. Later
     * pushes use the same id, so each call returns the newest.
     */
    private Notification receive(String message, String fallback) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message).putExtra("default", fallback);
        new PushNotificationExternalReceiver().onReceive(context, push);
        return notifications.getNotification(PushNotificationExternalReceiver.NOTIFICATION_ID_PUSH_MESSAGE);
    }

    @Test
    public void pushesArePostedOnlyInTheBackground() {
        Settings.setInBackground(false);
        // The foreground case must come first: once a notification exists under the id, a null
        // check could no longer show that nothing was posted.
        assertNull(receive("Hello", ""));

        Settings.setInBackground(true);
        Notification posted = receive("Hello", "");
        assertEquals(PushNotificationExternalReceiver.appTitle, posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hello", posted.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification must open the same component as the package's launch intent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(launch.getComponent(), shadowOf(posted.contentIntent).getSavedIntent().getComponent());

        // An empty message makes the text fall back to the default extra.
        assertEquals("Fallback", receive("", "Fallback").extras.getString(Notification.EXTRA_TEXT));
    }
}
