/*
 * Runs HCMUnityPlayerNativeActivity under Robolectric to check that its lifecycle flips the
 * background flag in Settings. It also checks that onActivityResult reaches the superclass only
 * when no plug-in claims the request code. Each test starts from fresh IAB, GameService and
 * GameCircle singletons and an activity started with the package's launch intent.
 */
package com.vellalia.android.hcmlib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.vellalia.android.library.TestSupport;
import com.vellalia.android.library.amazongamecircle.GameCircle;
import com.vellalia.android.library.app.Settings;
import com.vellalia.android.library.googleplayiab.IAB;
import com.vellalia.android.library.googleplayservice.GameService;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HCMUnityPlayerNativeActivityTest {

    private ActivityController<HCMUnityPlayerNativeActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The singletons outlive a test, so without this reset one test's plug-in state would
        // carry into the next.
        for (Class<?> plugin : new Class<?>[] { IAB.class, GameService.class, GameCircle.class })
            TestSupport.resetInstance(plugin);
        Context context = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(HCMUnityPlayerNativeActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        // Logging is forced on through reflection because reachedSuper depends on the activity's
        // log output.
        Field logging = HCMUnityPlayerNativeActivity.class.getDeclaredField("loggingEnabled");
        logging.setAccessible(true);
        logging.set(controller.get(), true);
    }

    /**
     * True once the activity's log holds the line "onActivityResult Super BEFORE", which these
     * tests take as the result reaching the superclass.
     */
    private static boolean reachedSuper() {
        return ShadowLog.getLogsForTag(HCMUnityPlayerNativeActivity.LogTag).stream()
                .anyMatch(item -> item.msg.equals("onActivityResult Super BEFORE"));
    }

    @Test
    public void theLifecycleFlipsTheBackgroundFlag() {
        assertFalse(Settings.isInBackground());
        controller.pause().stop();
        assertTrue(Settings.isInBackground());
        controller.restart().start().resume();
        assertFalse(Settings.isInBackground());
    }

    @Test
    public void gameServiceClaimsItsResult() {
        // GameService must exist before the result arrives; 10103 is a code it claims, so the
        // activity stops before the superclass.
        GameService.instance();
        controller.get().onActivityResult(10103, Activity.RESULT_OK, null);
        assertFalse(reachedSuper());
    }

    @Test
    public void anUnclaimedResultReachesSuper() {
        // Same setup, but no plug-in claims 4242, so the result passes through.
        GameService.instance();
        controller.get().onActivityResult(4242, Activity.RESULT_OK, null);
        assertTrue(reachedSuper());
    }
}
