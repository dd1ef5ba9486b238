package com.amazon.device.iap.model;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Amazon's product data. */
public final class Product {

    private final String sku;
    private final String title;
    private final String price;

    public Product(String sku, String title, String price) {
        this.sku = sku;
        this.title = title;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public JSONObject toJSON() throws JSONException {
        // Amazon's Product.toJSON writes more fields than these three.
        return new JSONObject().put("sku", sku).put("title", title).put("price", price);
    }
}
