/*
 * Collects the SKU details and purchases that IabHelper adds, each keyed by SKU and kept in the
 * order added.
 */
package com.vellalia.android.library.googleplayiab.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What an inventory query found: the details of the asked SKUs and the owned purchases.
 */
public class Inventory {

    /**
     * A second entry with the same SKU replaces the first but keeps its original position, as
     * LinkedHashMap does on re-insertion.
     */
    private final Map<String, SkuDetails> skuMap = new LinkedHashMap<String, SkuDetails>();
    private final Map<String, Purchase> purchaseMap = new LinkedHashMap<String, Purchase>();

    void addSkuDetails(SkuDetails details) {
        skuMap.put(details.getSku(), details);
    }

    void addPurchase(Purchase purchase) {
        purchaseMap.put(purchase.getSku(), purchase);
    }

    public List<SkuDetails> getAllSkus() {
        // A new list on every call, so changing it leaves the inventory untouched.
        return new ArrayList<SkuDetails>(skuMap.values());
    }

    public List<Purchase> getAllPurchases() {
        return new ArrayList<Purchase>(purchaseMap.values());
    }
}
