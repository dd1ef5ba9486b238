package com.vellalia.android.library.rotation;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

/**
 * This class lets you query some information about the rotation functionality available on the current platform.
 */
public class RotationUtilities {

	private static final String LogTag = "RotationUtilities";
	/**
	 * Static and off by default, so one call to enableLogging affects every caller in the process.
	 */
	private static boolean loggingEnabled = false;

	/**
	 * Enables or disables plugin logging on the native side. If enabled it will send log messages to the
	 * Android logcat stream. This is useful in debugging issues with integrations using this plugin.
	 * @param enabled the flag to indicate if logging should be enabled.
	 */
	public static void enableLogging(boolean enabled) {
		loggingEnabled = enabled;
	}

	/**
	 * This method retrieves the rotation setting of the Android OS.
	 * @param mainActivity the activity whose content resolver is used to read the setting.
	 * @return 1 if auto-rotation is enabled, 0 if it is disabled or could not be read.
	 */
	public static int getAutorotateSetting(Activity mainActivity) {
		// Stays 0 when the read fails, so a missing setting reads the same as auto-rotation turned
		// off.
		int result = 0;
		try {
			// Catching Exception covers both a missing setting and a null activity; neither
			// reaches the caller.
			result = Settings.System.getInt(mainActivity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
		} catch (Exception error) {
			log("Could not retrieve auto rotation setting: " + error.getMessage());
		}
		return result;
	}

	/**
	 * Gets a string describing the plugin and its version.
	 * @return a string describing the plugin in more detail.
	 */
	public static String getInfo() {
		log("getInfo() called");
		return "Acme Studio Rotation Utilities. Version 1.0.0";
	}

	// a simple log output wrapper controlled by the loggingEnabled flag.
	private static void log(String logMessage) {
		if (loggingEnabled) {
			Log.d(LogTag, logMessage);
		}
	}

}
