/*
 * Keeps a product's details JSON as received and reads only its productId, which Inventory uses as
 * the key.
 */
package com.vellalia.android.library.googleplayiab.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details as Google Play reports them, kept as the details JSON.
 */
public class SkuDetails {

    private final String json;
    private final String sku;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.json = jsonSkuDetails;
        // A missing productId gives an empty string; unparsable JSON throws JSONException.
        this.sku = new JSONObject(jsonSkuDetails).optString("productId");
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
