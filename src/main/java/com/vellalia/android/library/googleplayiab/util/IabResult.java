/*
 * Pairs a billing response code with a message and classifies it: only code 0 counts as success,
 * so every other service code and every negative IabHelper code is a failure.
 */
package com.vellalia.android.library.googleplayiab.util;

/**
 * The outcome of a billing operation: a Google Play billing response code (0 OK, 1 user cancelled,
 * 3 billing unavailable, 4 item unavailable, 6 error, 7 already owned, 8 not owned) or one of
 * IabHelper's own negative codes, with a message.
 */
public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        // Compares against IabHelper's constant, so the two classes must agree that 0 is the only
        // success.
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
