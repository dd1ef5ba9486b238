/*
 * Checks that Settings' two flag setters copy each value into the matching static field of
 * PushNotificationExternalReceiver.
 */
package com.vellalia.android.library.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vellalia.android.library.googleplayservice.pushnotifications.PushNotificationExternalReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void flagsAreMirroredIntoThePushReceiver() {
        // The flags are set to false first and then to true. This shows that each setter writes
        // the field on every call, not only once and not only in one direction.
        Settings.setDebugOutputEnabled(false);
        Settings.setInBackground(false);
        assertFalse(PushNotificationExternalReceiver.isDebugOutputEnabled);
        assertFalse(PushNotificationExternalReceiver.isInBackground);

        Settings.setDebugOutputEnabled(true);
        Settings.setInBackground(true);
        assertTrue(PushNotificationExternalReceiver.isDebugOutputEnabled);
        assertTrue(PushNotificationExternalReceiver.isInBackground);
    }
}
