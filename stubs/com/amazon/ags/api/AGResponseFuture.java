package com.amazon.ags.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Amazon GameCircle's response future: the callback gets the response on the main
 * thread.
 */
public class AGResponseFuture<T> {

    private final T response;

    public AGResponseFuture(T response) {
        this.response = response;
    }

    public void setCallback(final AGResponseCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(response);
            }
        });
    }
}
