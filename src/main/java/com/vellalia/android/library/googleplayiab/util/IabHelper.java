/*
 * Binds to Google Play's in-app billing service and drives setup, inventory queries, purchases and
 * consumption through it. startSetup must run first: its connection callback stores the service
 * binder in a field that every later call uses, and it records whether in-app billing is
 * supported. Inventory queries and consumption run on new threads and post their results to the
 * main thread through one Handler. The purchase flow remembers its request code and listener so
 * that handleActivityResult can route the activity's result back. Every purchase is checked by
 * verifyPurchase against the public key given to the constructor, and getResponseCode reads the
 * service's codes out of each Bundle.
 */
package com.vellalia.android.library.googleplayiab.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to Google Play's in-app billing service (API version 3): setup, inventory queries, the
 * purchase flow and consumption. Purchases are accepted only when their signature verifies
 * against the app's public key.
 */
public class IabHelper {

    static final String LogTag = "IabHelper";

    // Google Play billing response codes
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    // The helper's own codes, for failures found on this side
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;

    /**
     * Sent with every service call; setup checks that this version is supported for in-app items.
     */
    static final int API_VERSION = 3;
    static final String ITEM_TYPE_INAPP = "inapp";
    static final String ITEM_TYPE_SUBS = "subs";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Context context;
    private final String signatureBase64;
    /**
     * Bound to the main looper, so the listeners of the two async methods always run on the main
     * thread, whatever thread posts.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until onServiceConnected sets it, and null again after a disconnect; every service call
     * goes through this field.
     */
    private IInAppBillingService service = null;
    private ServiceConnection serviceConnection = null;
    /**
     * True only after the setup check returned 0 for in-app items; stays false if binding failed
     * or the check threw.
     */
    private boolean billingSupported = false;
    /**
     * Zero and null until launchPurchaseFlow stores them; each launch replaces the previous pair,
     * so only the latest flow's result is matched.
     */
    private int requestCode = 0;
    private OnIabPurchaseFinishedListener purchaseListener = null;

    public IabHelper(Context context, String base64PublicKey) {
        // The application context is kept rather than the given one, so the helper holds no
        // reference to a passed activity.
        this.context = context.getApplicationContext();
        this.signatureBase64 = base64PublicKey;
    }

    /**
     * Reports to the listener either at once, with code 3, when bindService returns false, or
     * later from onServiceConnected once the connection is made.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                IabResult result;
                if (service == null) {
                    result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
                } else {
                    try {
                        // Only the in-app type is checked, and this one call decides
                        // billingSupported; for example, a response of 3 gives false and a result
                        // with code 3.
                        int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
                        billingSupported = response == BILLING_RESPONSE_RESULT_OK;
                        result = new IabResult(response, billingSupported ? "Setup successful." : "Error checking for billing v3 support.");
                    } catch (Exception e) {
                        // Any exception from the check becomes -1001 and leaves billingSupported
                        // as it was.
                        result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
                    }
                }
                listener.onIabSetupFinished(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };

        // The intent names the billing bind action and is limited to the Play Store package.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        if (!context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE))
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
    }

    public boolean isBillingSupported() {
        return billingSupported;
    }

    /**
     * Queries off the main thread and answers on it: the details of skus when querySkuDetails is
     * set, the owned purchases when queryPurchases is, and subscriptions too when querySubs is.
     */
    public void queryInventoryAsync(final boolean queryPurchases, final boolean querySkuDetails, final boolean querySubs,
                                    final List<String> skus, final QueryInventoryFinishedListener listener) {
        // Each call starts its own thread; the Inventory is filled only on that thread and handed
        // over through the posted Runnable.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                try {
                    // With querySubs set, in-app items are done first, then subscriptions; for
                    // each type purchases come before details, and details are skipped once
                    // purchases have failed.
                    for (String itemType : querySubs ? new String[] { ITEM_TYPE_INAPP, ITEM_TYPE_SUBS } : new String[] { ITEM_TYPE_INAPP }) {
                        int response = BILLING_RESPONSE_RESULT_OK;
                        if (queryPurchases)
                            response = queryPurchases(inventory, itemType);
                        if (querySkuDetails && response == BILLING_RESPONSE_RESULT_OK)
                            response = querySkuDetails(inventory, itemType, skus);
                        // The first failing type ends the loop. For example, a 6 on in-app
                        // purchases means subscriptions are never queried, yet the listener still
                        // gets the inventory with whatever was added before.
                        if (response != BILLING_RESPONSE_RESULT_OK) {
                            result = new IabResult(response, "Error refreshing inventory (querying " + itemType + ").");
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown during the queries, not only a RemoteException, becomes
                    // -1001; items added before it stay in the inventory.
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
                }
                // Copied into final locals because result is reassigned above and the anonymous
                // Runnable can only capture effectively final values.
                final IabResult finalResult = result;
                final Inventory finalInventory = inventory;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, finalInventory);
                    }
                });
            }
        }).start();
    }

    /**
     * Lists the owned items of one type with a null continuation token, so only the first page the
     * service returns is read. Returns a nonzero service code unchanged, or -1002 when either list
     * is missing.
     */
    private int queryPurchases(Inventory inventory, String itemType) throws Exception {
        Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), itemType, null);
        int response = getResponseCode(owned);
        if (response != BILLING_RESPONSE_RESULT_OK)
            return response;
        ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (data == null || signatures == null)
            return IABHELPER_BAD_RESPONSE;
        // Data and signatures are paired by index.
        for (int i = 0; i < data.size(); i++) {
            // A purchase whose signature does not verify is left out.
            if (verifyPurchase(data.get(i), signatures.get(i)))
                inventory.addPurchase(new Purchase(data.get(i), signatures.get(i)));
            else
                Log.w(LogTag, "Purchase signature verification failed, not adding: " + data.get(i));
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    private int querySkuDetails(Inventory inventory, String itemType, List<String> skus) throws Exception {
        // A null or empty sku list returns 0 without contacting the service.
        if (skus == null || skus.isEmpty())
            return BILLING_RESPONSE_RESULT_OK;
        Bundle query = new Bundle();
        // Copied into an ArrayList because Bundle.putStringArrayList takes only that type.
        query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
        Bundle details = service.getSkuDetails(API_VERSION, context.getPackageName(), itemType, query);
        int response = getResponseCode(details);
        if (response != BILLING_RESPONSE_RESULT_OK)
            return response;
        ArrayList<String> detailsList = details.getStringArrayList("DETAILS_LIST");
        if (detailsList == null)
            return IABHELPER_BAD_RESPONSE;
        // Each JSON string becomes a SkuDetails keyed by its productId; a malformed one throws
        // JSONException, which queryInventoryAsync turns into -1001.
        for (String json : detailsList)
            inventory.addSkuDetails(new SkuDetails(json));
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * Asks for a buy intent and starts it for result with requestCode; its result comes back
     * through handleActivityResult. A failure to get one is reported to the listener at once.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        // Stored first, so handleActivityResult can recognise the result of
        // startIntentSenderForResult by this code.
        this.requestCode = requestCode;
        this.purchaseListener = listener;
        try {
            // Always asks for the in-app type; extraData is passed as the developer payload, which
            // Purchase reads back from the purchase JSON.
            Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = getResponseCode(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // An empty fill-in Intent and zero flags leave the sent intent unchanged; the outcome
            // arrives in the activity's onActivityResult.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (Exception e) {
            // Any exception, including a missing BUY_INTENT, becomes -1004 with a null purchase.
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        }
    }

    /**
     * Returns false for any request code other than the pending purchase's. Otherwise it reports
     * the purchase, or why it failed, to the purchase listener and returns true.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Before any launch the stored code is 0 and the listener null, so every result is
        // declined.
        if (requestCode != this.requestCode || purchaseListener == null)
            return false;

        IabResult result;
        Purchase purchase = null;
        if (data == null) {
            // A null Intent is reported as -1002 whatever the result code, even for a
            // cancellation.
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result");
        } else {
            // A Bundle without RESPONSE_CODE reads as 0, so then only resultCode can mark a
            // failure.
            int response = getResponseCode(data.getExtras());
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
                try {
                    // The Purchase is built before verification, so on a bad signature the
                    // listener still gets the parsed purchase alongside -1003.
                    purchase = new Purchase(purchaseData, signature);
                    result = verifyPurchase(purchaseData, signature)
                            ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Success")
                            : new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku());
                } catch (Exception e) {
                    // Unparsable purchase JSON leaves purchase null and reports -1002.
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
                }
            } else if (resultCode == Activity.RESULT_OK) {
                // For example, RESULT_OK with a response code of 7 is passed on as an IabResult
                // with code 7.
                result = new IabResult(response, "Problem purchasing item.");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancellation is reported as -1005 whatever code the Bundle holds.
                result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
            } else {
                result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
            }
        }
        purchaseListener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * Consumes the purchase's token off the main thread; the listener is called on the main thread.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                String token = purchase.getToken();
                // A token missing from the JSON reads as empty, so it is rejected with -1007
                // before the service is called.
                if (TextUtils.isEmpty(token)) {
                    result = new IabResult(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getSku());
                } else {
                    try {
                        // The service's code is passed through unchanged; for example, 8 gives an
                        // IabResult with code 8 and the error message.
                        int response = service.consumePurchase(API_VERSION, context.getPackageName(), token);
                        result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                                ? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku());
                    } catch (Exception e) {
                        result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming sku " + purchase.getSku());
                    }
                }
                final IabResult finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, finalResult);
                    }
                });
            }
        }).start();
    }

    /**
     * Checks the purchase data's signature (SHA1withRSA) against the base64 X.509 public key. Any
     * missing part or error counts as not verified.
     */
    boolean verifyPurchase(String signedData, String signature) {
        // Empty or null data, key or signature fails at once, without touching the crypto classes.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signatureBase64) || TextUtils.isEmpty(signature))
            return false;
        try {
            // The key is decoded and the verifier rebuilt on every call; nothing is cached between
            // purchases.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(signatureBase64, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signature covers the exact JSON text as received, so the string must not be
            // reformatted before this check.
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(LogTag, "Signature verification failed: " + e);
            return false;
        }
    }

    /**
     * Treats a null Bundle or a missing RESPONSE_CODE as 0. The code may be stored as an Integer
     * or a Long; a Long is narrowed to int, so 7L gives 7.
     */
    private static int getResponseCode(Bundle bundle) {
        Object code = bundle != null ? bundle.get("RESPONSE_CODE") : null;
        if (code == null)
            return BILLING_RESPONSE_RESULT_OK;
        return code instanceof Integer ? (Integer) code : (int) ((Long) code).longValue();
    }
}
