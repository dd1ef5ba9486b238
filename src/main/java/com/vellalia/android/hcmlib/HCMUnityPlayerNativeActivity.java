/*
 * Extends the Unity native activity so that activity results pass through the IAB, GameService and
 * GameCircle singletons in that order. The Unity activity gets a result only when none of them
 * claims it. It also sets the shared Settings background flag on resume and stop, so other code
 * can tell whether the app is in the foreground.
 */
package com.vellalia.android.hcmlib;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.vellalia.android.library.amazongamecircle.GameCircle;
import com.vellalia.android.library.app.Settings;
import com.vellalia.android.library.googleplayiab.IAB;
import com.vellalia.android.library.googleplayservice.GameService;
import com.unity3d.player.UnityPlayerNativeActivity;

import ru.lenovo.banner_2;

public class HCMUnityPlayerNativeActivity extends UnityPlayerNativeActivity {
	static final String LogTag = "HCMActivity";
	private boolean loggingEnabled = false;

	private void log(String message) {
		if (this.loggingEnabled)
			Log.d(HCMUnityPlayerNativeActivity.LogTag, message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The first helper that returns true ends the chain. Each singleton is consulted only if
		// it already exists, so routing a result never creates one.
		boolean handled = false;
		log("onActivityResult FIRST requestCode=" + requestCode + ", resultCode=" + resultCode);

		if (IAB.isInstanceCreated()) {
			log("onActivityResult IAB BEFORE");
			handled = IAB.instance().onActivityResult(requestCode, resultCode, data);
			log("onActivityResult IAB AFTER");
		}

		if ( handled == false && GameService.isInstanceCreated()) {
			log("onActivityResult GS BEFORE");

			handled = GameService.instance().onActivityResult(requestCode, resultCode);

			log("onActivityResult GS AFTER");
		}

		if ( handled == false && GameCircle.isInstanceCreated())
		{
			handled = GameCircle.instance().onActivityResult(requestCode, resultCode);
		}

		// Results that no helper claimed still reach Unity's own handling.
		if ( handled == false ) {
			log("onActivityResult Super BEFORE");
			super.onActivityResult(requestCode, resultCode, data);
			log("onActivityResult Super AFTER");
		}

		log("onActivityResult LAST requestCode=" + requestCode + ", resultCode=" + resultCode);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// This call runs before super.onCreate, so it happens before the Unity activity sets
		// itself up.
		banner_2.lenovo(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Settings.setInBackground(false);
	}

	@Override
	protected void onStop() {
	 super.onStop();
	 // The background flag is set in onStop rather than onPause, so an activity that is paused but
	 // still visible still counts as foreground.
	 Settings.setInBackground(true);
	}
}
