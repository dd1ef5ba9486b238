/*
 * Drives AppRate's rating dialog and its store link inside a Robolectric activity. choose opens a
 * fresh dialog for one button, checks that button's label and clicks it. Once the main looper has
 * run, it expects an empty message for the matching AppRateManager method. rateAppOpensTheUrl
 * checks the action and data of the intent that gets started.
 */
package com.vellalia.android.library.apprate;

import static com.vellalia.android.library.TestSupport.lastMessage;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRateTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * which is a DialogInterface button constant, label is the text expected on that button, and
     * method is the suffix of the AppRateManager message the click should produce.
     */
    private void choose(int which, String label, String method) {
        AppRate.instance().askForRate(activity, "Enjoying it?", "Rate us", "Rate", "No thanks", "Later");
        // getLatestDialog returns the dialog shown last, so each call of choose reads the one its
        // own askForRate just opened.
        Button button = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which);
        assertEquals(label, button.getText().toString());
        button.performClick();
        // The queued main-looper tasks run first, so anything the click posted has happened before
        // lastMessage is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", lastMessage("AppRateManager." + method));
    }

    @Test
    public void eachButtonSendsItsChoice() {
        choose(DialogInterface.BUTTON_POSITIVE, "Rate", "OnAppRateChoiceYes");
        choose(DialogInterface.BUTTON_NEGATIVE, "No thanks", "OnAppRateChoiceNo");
        choose(DialogInterface.BUTTON_NEUTRAL, "Later", "OnAppRateChoiceLater");
    }

    @Test
    public void rateAppOpensTheUrl() {
        AppRate.instance().rateApp(activity, "market://details?id=com.vellalia.hcm.universal");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.vellalia.hcm.universal", started.getDataString());
    }
}
