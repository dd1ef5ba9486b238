/*
 * Gives the tests shared tools built on Robolectric: reading the messages sent to Unity back out
 * of the log, resetting plug-in singletons and running the main looper until a condition holds.
 */
package com.vellalia.android.library;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;

/** What the tests share: Unity's messages, fresh singletons, and waiting for the main thread. */
public final class TestSupport {

    /** The messages that the game's scripts received, as "gameObject.method: message". */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.LogTag))
            messages.add(item.msg);
        return messages;
    }

    /** The message of the last call of gameObject.method, or null. */
    public static String lastMessage(String gameObjectAndMethod) {
        String last = null;
        for (String message : unityMessages()) {
            // Later matches overwrite earlier ones, so the last call's message is returned.
            if (message.startsWith(gameObjectAndMethod + ": "))
                last = message.substring(gameObjectAndMethod.length() + 2);
        }
        return last;
    }

    /** Drops a plug-in's singleton, which lives as long as the class does. */
    public static void resetInstance(Class<?> pluginClass) throws Exception {
        java.lang.reflect.Field field = pluginClass.getDeclaredField("instance");
        field.setAccessible(true);
        // The field is static, so the target object passed is null.
        field.set(null, null);
    }

    /** Runs the main thread's work, also what other threads post to it, until done holds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds with a 10 ms sleep give roughly five seconds, plus the time spent idling,
        // before the AssertionError.
        for (int i = 0; i < 500; i++) {
            // Idling before each check lets work that other threads posted since the last round
            // run on the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
