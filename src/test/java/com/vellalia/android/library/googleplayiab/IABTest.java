/*
 * Exercises IAB against an InAppBillingStandIn, which Robolectric hands out when the
 * com.android.vending InAppBillingService is bound. Results are read through
 * TestSupport.lastMessage under keys such as IAPManager.OnBuyProductFailed. setUp resets the IAB
 * singleton and gives the billing object one product, a. start binds the service, calls Start and
 * waits until payments are possible, and every test but the first needs that before buying or
 * querying.
 */
package com.vellalia.android.library.googleplayiab;

import static com.vellalia.android.library.TestSupport.idleUntil;
import static com.vellalia.android.library.TestSupport.lastMessage;
import static com.vellalia.android.library.TestSupport.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InAppBillingStandIn;
import com.vellalia.android.library.TestSupport;
import com.vellalia.android.library.googleplayiab.util.IabResult;
import com.vellalia.android.library.googleplayiab.util.Purchase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IABTest {

    private final InAppBillingStandIn billing = new InAppBillingStandIn();
    private Activity activity;
    private IAB iab;

    @Before
    public void setUp() throws Exception {
        // Resetting first means instance() below returns an IAB that holds none of an earlier
        // test's state.
        TestSupport.resetInstance(IAB.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        iab = IAB.instance();
        billing.addProduct("a", "Coins", "$0.99");
    }

    private void start() throws Exception {
        // Robolectric answers bindService for this component with the billing object only once
        // this is set. The first test calls Start before this, which is why it sees no start.
        shadowOf((Application) RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), billing);
        iab.Start(activity, "not-a-real-key", true);
        idleUntil(iab::canMakePayments);
    }

    /**
     * Each call re-reads the log, so several calls in a row all inspect the same latest failure.
     */
    private static JSONObject failure() throws Exception {
        return new JSONObject(lastMessage("IAPManager.OnBuyProductFailed"));
    }

    @Test
    public void startReachesUnityOnlyWithTheBillingService() throws Exception {
        // Without the bound service, Start sends no OnStarted, payments stay off and BuyProduct
        // returns false.
        iab.Start(activity, "not-a-real-key", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(lastMessage("IAPManager.OnStarted"));
        assertFalse(iab.canMakePayments());
        assertFalse(iab.BuyProduct("a", ""));

        start();
        assertEquals("", lastMessage("IAPManager.OnStarted"));
    }

    @Test
    public void requestProductsAnswersTheKnownOnes() throws Exception {
        start();
        // Only a is in the billing catalogue, so asking for a;b yields one product, titled Coins.
        // The waiting flag is true right after the call and clears once the answer arrives.
        iab.RequestProducts("a;b");
        assertTrue(iab.IsWaitingForRequestProductsResponse());
        idleUntil(() -> !iab.IsWaitingForRequestProductsResponse());

        JSONArray products = new JSONArray(lastMessage("IAPManager.OnRequestProductResponse"));
        assertEquals(1, products.length());
        assertEquals("Coins", new JSONObject(products.getString(0)).getString("title"));
    }

    @Test
    public void buyIsAnsweredUnpaid() throws Exception {
        start();
        // BuyProduct on a returns true yet ends in a failure with errorcode 1 and customerrorcode
        // 11. An id the billing object lacks gives errorcode 4.
        assertTrue(iab.BuyProduct("a", ""));
        assertEquals("1", failure().getString("errorcode"));
        assertEquals("11", failure().getString("customerrorcode"));

        iab.BuyProduct("unknown", "");
        assertEquals("4", failure().getString("errorcode"));
    }

    @Test
    public void aPurchasePastTheSignatureCheckIsConsumedAndReported() throws Exception {
        start();
        String owned = "{\"productId\":\"a\",\"purchaseToken\":\"t1\",\"developerPayload\":\"p\"}";
        billing.addOwnedPurchase(owned, "signature");
        iab.BuyProduct("a", "p");
        IabResult ok = new IabResult(0, "Success");

        // The listener is called directly with a developerPayload of q, while BuyProduct was given
        // p, and this fails with customerrorcode 12.
        iab.onIabPurchaseFinishedListener.onIabPurchaseFinished(ok, new Purchase(owned.replace("\"p\"", "\"q\""), ""));
        assertEquals("12", failure().getString("customerrorcode"));

        // With matching payload and signature, OnBuyProductComplete reports a and the billing
        // object no longer owns token t1. This arrives later, hence the wait.
        iab.onIabPurchaseFinishedListener.onIabPurchaseFinished(ok, new Purchase(owned, "signature"));
        idleUntil(() -> lastMessage("IAPManager.OnBuyProductComplete") != null);
        assertEquals("a", lastMessage("IAPManager.OnBuyProductComplete"));
        assertFalse(billing.isOwned("t1"));

        // Delivering the same purchase again, after t1 is gone, ends in errorcode 8 with
        // customerrorcode 21. The wait matches on 21 because until then the latest failure in the
        // log is still the earlier 12.
        iab.onIabPurchaseFinishedListener.onIabPurchaseFinished(ok, new Purchase(owned, "signature"));
        idleUntil(() -> lastMessage("IAPManager.OnBuyProductFailed").contains("\"customerrorcode\":\"21\""));
        assertEquals("8", failure().getString("errorcode"));
    }

    @Test
    public void activityResultsAreCheckedBeforeTheyReachUnity() throws Exception {
        start();
        iab.BuyProduct("a", "");
        // Request code 999 is not claimed: onActivityResult returns false and no message is added.
        int messages = unityMessages().size();
        assertFalse(iab.onActivityResult(999, Activity.RESULT_OK, new Intent()));
        assertEquals(messages, unityMessages().size());

        // A RESPONSE_CODE 0 result with a non-matching signature is claimed but reported as a
        // failure for id a, with customerrorcode 11 and errorcode -1003.
        Intent data = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"a\",\"purchaseToken\":\"t1\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "forged");
        assertTrue(iab.onActivityResult(IAB.RC_REQUEST_BUYPRODUCT, Activity.RESULT_OK, data));
        assertEquals("a", failure().getString("id"));
        assertEquals("11", failure().getString("customerrorcode"));
        assertEquals("-1003", failure().getString("errorcode"));

        // A canceled result with no extras is also claimed and gives errorcode -1005.
        assertTrue(iab.onActivityResult(IAB.RC_REQUEST_BUYPRODUCT, Activity.RESULT_CANCELED, new Intent()));
        assertEquals("-1005", failure().getString("errorcode"));
    }

    @Test
    public void showMessageShowsAToast() throws Exception {
        start();
        iab.showMessage("Thanks!");
        assertEquals("Thanks!", ShadowToast.getTextOfLatestToast());
    }
}
