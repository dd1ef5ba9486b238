/*
 * Checks that getAutorotateSetting returns the system ACCELEROMETER_ROTATION value, 1 or 0, as
 * written through the activity's content resolver, and 0 for a null activity instead of failing.
 */
package com.vellalia.android.library.rotation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RotationUtilitiesTest {

    @Test
    public void autorotateFollowsTheSystemSetting() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        assertEquals(1, RotationUtilities.getAutorotateSetting(activity));
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        assertEquals(0, RotationUtilities.getAutorotateSetting(activity));
        assertEquals(0, RotationUtilities.getAutorotateSetting(null));
    }
}
