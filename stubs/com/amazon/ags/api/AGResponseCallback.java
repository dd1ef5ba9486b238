package com.amazon.ags.api;

/** Stand-in for Amazon GameCircle's response callback. */
public interface AGResponseCallback<T> {
    void onComplete(T result);
}
