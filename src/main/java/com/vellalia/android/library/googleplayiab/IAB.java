/*
 * Wraps Google Play in-app billing through IabHelper behind a singleton and forwards outcomes to
 * the Unity IAPManager object when started in a Unity context. Start must run first: it stores the
 * activity and key and begins asynchronous setup, and only a successful setup sets isStarted,
 * which RequestProducts, BuyProduct and canMakePayments check. A product query answers with a JSON
 * array string. A purchase goes from launchPurchaseFlow through payload verification to
 * consumption, and each failing stage reports its own numeric code.
 */
package com.vellalia.android.library.googleplayiab;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.vellalia.android.library.googleplayiab.util.IabHelper;
import com.vellalia.android.library.googleplayiab.util.IabResult;
import com.vellalia.android.library.googleplayiab.util.Inventory;
import com.vellalia.android.library.googleplayiab.util.Purchase;
import com.vellalia.android.library.googleplayiab.util.SkuDetails;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IAB {

    static final String LogTag = "GoogleIAB";
    /**
     * Request code given to launchPurchaseFlow for every purchase.
     */
    static final int RC_REQUEST_BUYPRODUCT = 10001;
    private static IAB instance = null;

    private Activity activity = null;
    private boolean loggingEnabled = false;
    private boolean inUnity = false;
    private boolean isStarted = false;
    /**
     * Set when a product query starts and cleared first in the query listener, whether or not the
     * query succeeded.
     */
    private boolean isWaitingForRequestProductsResponse = false;
    private String base64EncodedPublicKey = "";
    /**
     * Payload from the latest BuyProduct call; a purchase passes verification only if its
     * developer payload equals this.
     */
    private String expectedDeveloperPayload = "";

    private IabHelper googleIabHelper = null;

    public static IAB instance() {
        if (instance == null)
            instance = new IAB();
        return instance;
    }

    public static boolean isInstanceCreated() {
        return instance != null;
    }

    private void log(String message) {
        if (loggingEnabled)
            Log.d(LogTag, message);
    }

// INSTANCE MEMBERS

    public boolean BuyProduct(String productID, String extraData) {
        // Returns false and does nothing until setup has succeeded. A null extraData is stored as
        // empty, which matches how verifyDeveloperPayload treats a null purchase payload.
        boolean res = false;

        if (isStarted && googleIabHelper != null) {
            expectedDeveloperPayload = extraData != null ? extraData : "";
            googleIabHelper.launchPurchaseFlow(this.activity, productID, RC_REQUEST_BUYPRODUCT, this.onIabPurchaseFinishedListener, extraData);
            // True only means the flow was launched; the outcome arrives later through
            // onIabPurchaseFinishedListener.
            res = true;
        }

        log("BuyProduct is retruning =" + res);
        return res;
    }

    public boolean IsWaitingForRequestProductsResponse() {
        return isWaitingForRequestProductsResponse;
    }

    /**
     * Unity receives only the SKU string of the completed purchase.
     */
    void OnBuyProductComplete(Purchase purchase) {
        if (inUnity)
            UnityPlayer.UnitySendMessage("IAPManager", "OnBuyProductComplete", purchase.getSku());
    }

    /**
     * All values are stored as strings; for example, stage 11 with response 1 gives errorcode "1"
     * and customerrorcode "11". The id is empty for a null purchase, and nothing is sent unless
     * inUnity is set.
     */
    void OnBuyProductFailed(Purchase purchase, int errorCode, int whereid, String errorMessage) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", (purchase != null ? purchase.getSku() : ""));
            json.put("errorcode", Integer.toString(errorCode));
            json.put("customerrorcode", Integer.toString(whereid));
            json.put("errormessage", errorMessage);
        } catch (JSONException e) {
        }

        if (inUnity) {
            log("OnBuyProductFailed json=" + json.toString());
            UnityPlayer.UnitySendMessage("IAPManager", "OnBuyProductFailed", json.toString());
        }
    }

    public void RequestProducts(String skuList) {
        log("RequestProducts( " + skuList + " )");

        // Ignored until setup has succeeded, in which case Unity gets no response.
        if (isStarted && googleIabHelper != null) {
            // Split by the semicolumn and create the list of skus to send to google play
            List<String> skus = Arrays.asList(skuList.split(";"));

            // For example, "coins;gems" gives [coins, gems], and String.split drops trailing empty
            // entries, so "coins;" gives [coins].
            isWaitingForRequestProductsResponse = true;
            googleIabHelper.queryInventoryAsync(false, true, false, skus, onQueryInventoryFinishedListener);
        }
    }

    public void Start(Activity context, String base64PublicApplicationKey, boolean inUnityContext) {
        log("Start called=" + base64PublicApplicationKey);

        // Each call replaces the helper and settings, but isStarted is not reset here, so an
        // earlier successful setup still counts while the new setup runs.
        inUnity = inUnityContext;
        activity = context;
        base64EncodedPublicKey = base64PublicApplicationKey;
        googleIabHelper = new IabHelper(this.activity, base64EncodedPublicKey);
        this.googleIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                log("Setup finished.");

                // Setup finishes asynchronously, so the helper is checked again; on failure
                // isStarted keeps its old value and no OnStarted message is sent.
                if (result.isSuccess() && googleIabHelper != null) {
                    // Cool! we are ok
                    isStarted = true;
                    if (inUnity)
                        UnityPlayer.UnitySendMessage("IAPManager", "OnStarted", "");
                }
            }
        });
    }

    public boolean canMakePayments() {
        // False until setup has succeeded; after that, whatever IabHelper reports.
        return isStarted && googleIabHelper != null ? googleIabHelper.isBillingSupported() : false;
    }

    public void enableLogging(boolean enable) {
        loggingEnabled = enable;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false before Start has created a helper; otherwise returns IabHelper's answer on
        // whether it handled the result.
        return (googleIabHelper == null ? false : googleIabHelper.handleActivityResult(requestCode, resultCode, data));
    }

    /**
     * Shows a short toast on the activity passed to Start.
     */
    public void showMessage(String s) {
        Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
    }

    boolean verifyDeveloperPayload(Purchase p) {
        if (p == null)
            return false;
        String payload = p.getDeveloperPayload();
        // A null purchase payload is compared as the empty string, so it matches when BuyProduct
        // got null or "".
        return expectedDeveloperPayload.equals(payload != null ? payload : "");
    }

// LISTENERS
    IabHelper.QueryInventoryFinishedListener onQueryInventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
        // finalResponse stays "[]" when the helper is gone or the query failed, so in Unity every
        // finished query still gets a reply.
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            isWaitingForRequestProductsResponse = false;
            log("Query inventory finished.");

            String finalResponse = "[]";

            // Only build the product list if we were not disposed of in the meantime and the query succeeded
            if (googleIabHelper != null && !result.isFailure()) {
                log("Query inventory was successful.");
                List<SkuDetails> allProducts = inventory.getAllSkus();

                // creates a json array with all products
                JSONArray productArray = new JSONArray();

                // add all products, cleanung the SkuDetails:
                for (SkuDetails skuDetails : allProducts) {
                    // Each entry is the SkuDetails string with every "SkuDetails:" removed, added
                    // as a JSON string rather than a nested object.
                    productArray.put(skuDetails.toString().replaceAll("SkuDetails:", ""));
                }

                finalResponse = productArray.toString();
            }
            log("QueryInventoryFinishedListener finished (" + finalResponse.length() + ", last char = " + (finalResponse.length() >= 1 ? finalResponse.charAt(finalResponse.length() - 1) : "")
                    + ")= " + finalResponse);
            if (inUnity)
                UnityPlayer.UnitySendMessage("IAPManager", "OnRequestProductResponse", finalResponse);
        }
    };

    /**
     * Failure stage codes are 10 when the helper was disposed, 11 when Google Play reports a
     * failure and 12 when the payload does not match. Only a purchase that passes all three checks
     * goes on to consumption.
     */
    IabHelper.OnIabPurchaseFinishedListener onIabPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            log("Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (googleIabHelper == null) {
                OnBuyProductFailed(purchase, result.getResponse(), 10, result.getMessage());
                return;
            }

            if (result.isFailure()) {
                OnBuyProductFailed(purchase, result.getResponse(), 11, result.getMessage());
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                OnBuyProductFailed(purchase, result.getResponse(), 12, result.getMessage());
                return;
            }

            log("Purchase successful. (" + purchase.getSku() + ").");
            // Consume the product
            googleIabHelper.consumeAsync(purchase, onConsumeFinishedListener);
        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener onConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Reports stage 20 if the helper was disposed during consumption and 21 if consumption
        // failed. OnBuyProductComplete fires only after a successful consume, so Unity provisions
        // an item only once it has been consumed.
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            log("Consumption finished. Purchase: " + purchase + ", result: " + result);
            if (googleIabHelper == null) {
                OnBuyProductFailed(purchase, result.getResponse(), 20, result.getMessage());
                return;
            }
            if (result.isSuccess()) {
                log("Consumption successful. Provisioning.");
                OnBuyProductComplete(purchase);
            }
            else {
                OnBuyProductFailed(purchase, result.getResponse(), 21, result.getMessage());
            }
        }
    };
}
