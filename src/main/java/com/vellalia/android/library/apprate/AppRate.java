/*
 * Shows a three-button rating dialog and, when inUnity is set, reports the user's choice to the
 * AppRateManager game object through UnitySendMessage. The public instance methods are reached
 * through a lazily created singleton, while the logging and inUnity flags are static and shared by
 * all callers. Each listener reads inUnity when clicked, not when the dialog is built. rateApp
 * opens a given URL with a view intent.
 */
package com.vellalia.android.library.apprate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class AppRate{

    private static final String LogTag = "AppRate";
    /**
     * This defaults to true, so choices are sent to Unity unless isInUnity(false) is called first.
     */
    private static boolean inUnity = true;
    private static boolean loggingEnabled = false;

    // ATTRIBUTES
    private static AppRate instance = null;

    public static void enableLogging(boolean enable){
        loggingEnabled = enable;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppRate instance(){
        if(instance == null)
            instance = new AppRate();
        return instance;
    }

    public static void isInUnity(Boolean isInside){
        inUnity = isInside;
    }

    public static boolean isInstanceCreated(){
        return instance != null;
    }

    private static void log(String message){
        if(loggingEnabled)
            Log.d(LogTag, message);
    }

    private static void showRateDialog(Context context, String title, String message, String negativeBtn, String positiveBtn, String neutralBtn){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // With cancelable off, the back key and outside taps do not dismiss the dialog, so a
        // choice normally comes from one of the three buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                log("Choice=YES");
                if(inUnity)
                    UnityPlayer.UnitySendMessage("AppRateManager", "OnAppRateChoiceYes", "");
            }
        });

        builder.setNegativeButton(negativeBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                log("Choice=NO");
                if(inUnity)
                    UnityPlayer.UnitySendMessage("AppRateManager", "OnAppRateChoiceNo", "");
            }
        });

        builder.setNeutralButton(neutralBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                log("Choice=LATER");
                if(inUnity)
                    UnityPlayer.UnitySendMessage("AppRateManager", "OnAppRateChoiceLater", "");
            }
        });

        // A cancel is reported with the same Unity method as the neutral button, so Unity sees it
        // as LATER.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                log("Choice=CANCEL");
                if(inUnity)
                    UnityPlayer.UnitySendMessage("AppRateManager", "OnAppRateChoiceLater", "");
            }
        });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

// INSTANCE MEMBERS
    public void askForRate(Context context, String title, String message, String okBtn, String noBtn, String laterBtn){
        log("instance askForRate() called");
        // showRateDialog takes the negative label before the positive one, so okBtn labels the YES
        // button and noBtn labels the NO button.
        showRateDialog(context, title, message, noBtn, okBtn, laterBtn);
    }

    public String getInfo(){
        log("getInfo() called");
        return "Hugo Games App Rate. Version 1.0.0";
    }

    public void rateApp(Context context, String url){
        log("instance rateApp() called");
        // The URL is parsed as given and started with ACTION_VIEW; if no activity can handle it,
        // startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

}
