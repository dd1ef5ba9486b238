/*
 * Checks IAP against PurchasingService under Robolectric. It covers what Start does with receipts
 * left pending, how product requests are split and answered, and what BuyProduct sends to Unity
 * for unpaid, unknown and paid products. Results are read back through lastMessage and
 * unityMessages after the main looper has run the posted work. Each test starts from a fresh
 * singleton with gems and coins in the catalogue.
 */
package com.vellalia.android.library.amazoniap;

import static com.vellalia.android.library.TestSupport.lastMessage;
import static com.vellalia.android.library.TestSupport.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.vellalia.android.library.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IAPTest {

    private IAP iap;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetInstance(IAP.class);
        iap = IAP.instance();
        PurchasingService.addProduct(new Product("gems", "Gems", "$1.99"));
        PurchasingService.addProduct(new Product("coins", "Coins", "$0.99"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startMarksPendingReceiptsUnavailable() {
        PurchasingService.addProduct(new Product("pending", "Pending", "$5"));
        // A paid purchase made before Start leaves a receipt that Start finds still pending.
        PurchasingService.markPaid("pending");
        PurchasingService.purchase("pending");

        iap.Start(RuntimeEnvironment.getApplication(), true);
        // OnStarted is sent at once with an empty message, before the looper runs.
        assertEquals("", lastMessage("IAPManager.OnStarted"));
        idle();
        // After idling, the pending receipt is marked UNAVAILABLE rather than fulfilled.
        assertEquals(FulfillmentResult.UNAVAILABLE, PurchasingService.getFulfillment("pending"));
    }

    @Test
    public void requestProductsAnswersInBatchesOfAHundred() throws Exception {
        iap.Start(RuntimeEnvironment.getApplication(), true);
        iap.RequestProducts("gems;coins");
        idle();
        JSONArray products = new JSONArray(lastMessage("IAPManager.OnRequestProductResponse"));
        assertEquals(2, products.length());
        // The waiting flag is clear once the answer is in.
        assertFalse(iap.IsWaitingForRequestProductsResponse());

        // gems plus 100 unknown SKUs makes 101, which splits into a batch of 100 and a batch of 1.
        // That gives two more responses after the first, 3 in all.
        StringBuilder skus = new StringBuilder("gems");
        for (int i = 0; i < 100; i++)
            skus.append(";unknown").append(i);
        iap.RequestProducts(skus.toString());
        idle();
        assertEquals(3, unityMessages().stream().filter(m -> m.startsWith("IAPManager.OnRequestProductResponse")).count());
    }

    @Test
    public void buyProductIsAnsweredUnpaid() throws Exception {
        // Before Start, BuyProduct returns false.
        assertFalse(iap.BuyProduct("gems"));
        iap.Start(RuntimeEnvironment.getApplication(), true);

        iap.BuyProduct("gems");
        idle();
        JSONObject failure = new JSONObject(lastMessage("IAPManager.OnBuyProductFailed"));
        assertEquals("gems", failure.getString("id"));
        // A known but unpaid product is answered with 120 and 32; the unknown product below gets
        // 110 and 31.
        assertEquals("120", failure.getString("errorcode"));
        assertEquals("32", failure.getString("customerrorcode"));

        iap.BuyProduct("nothing");
        idle();
        failure = new JSONObject(lastMessage("IAPManager.OnBuyProductFailed"));
        assertEquals("110", failure.getString("errorcode"));
        assertEquals("31", failure.getString("customerrorcode"));
    }

    @Test
    public void aPaidProductIsFulfilled() {
        PurchasingService.addProduct(new Product("paid", "Paid", "$2"));
        // markPaid makes the purchase succeed, after which the plug-in reports it complete and
        // marks it fulfilled.
        PurchasingService.markPaid("paid");
        iap.Start(RuntimeEnvironment.getApplication(), true);
        idle();

        iap.BuyProduct("paid");
        idle();
        assertEquals("paid", lastMessage("IAPManager.OnBuyProductComplete"));
        assertEquals(FulfillmentResult.FULFILLED, PurchasingService.getFulfillment("paid"));
    }
}
