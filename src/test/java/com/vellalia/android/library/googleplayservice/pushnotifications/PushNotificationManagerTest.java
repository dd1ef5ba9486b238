/*
 * Checks the number PushNotificationManager registers with. Initializing with " 123 " yields a
 * device token of 123 followed by a colon and the package name, so the spaces are trimmed. An
 * empty string yields 123456789012 in that place. Both checks wait with idleUntil until the token
 * matches.
 */
package com.vellalia.android.library.googleplayservice.pushnotifications;

import static com.vellalia.android.library.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationManagerTest {

    @Test
    public void registersWithTheGivenOrTheManifestsProjectNumber() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final PushNotificationManager manager = PushNotificationManager.instance();

        manager.initialize(context, " 123 ");
        manager.register();
        idleUntil(() -> manager.getDeviceToken().equals("123:" + context.getPackageName()));

        manager.initialize(context, "");
        manager.register();
        idleUntil(() -> manager.getDeviceToken().equals("123456789012:" + context.getPackageName()));
    }
}
