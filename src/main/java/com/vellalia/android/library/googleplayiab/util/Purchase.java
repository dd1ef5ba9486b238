/*
 * Parses Google Play's purchase JSON once, keeping the raw text and the signature, plus the SKU,
 * payload and token read from it.
 */
package com.vellalia.android.library.googleplayiab.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as Google Play reports it: the purchase JSON and its signature.
 */
public class Purchase {

    private final String originalJson;
    private final String signature;
    private final String sku;
    private final String developerPayload;
    private final String token;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        // Throws JSONException for text that is not a JSON object, which IabHelper turns into a
        // failed result.
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        // optString yields an empty string for a missing field; an empty token is what makes
        // consumeAsync report a missing token instead of calling the service.
        this.sku = json.optString("productId");
        this.developerPayload = json.optString("developerPayload");
        this.token = json.optString("purchaseToken");
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "PurchaseInfo:" + originalJson;
    }
}
