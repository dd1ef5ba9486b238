package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Amazon's in-app purchasing service, whose billing (the Amazon Appstore app) is not
 * rebuilt here. It holds a product catalogue, empty until a test's own call adds to it, and
 * answers the listener registered at the time of each request later, on the main thread. A
 * purchase is answered unpaid (FAILED), unless a test's own call marked its SKU paid.
 */
public class PurchasingService {

    private static final UserData userData = new UserData("stand-in-user", "US");
    private static final Map<String, Product> catalogue = new HashMap<String, Product>();
    private static final Set<String> paidSkus = new HashSet<String>();
    private static final Map<String, Receipt> receipts = new LinkedHashMap<String, Receipt>();
    private static final Map<String, FulfillmentResult> fulfillments = new HashMap<String, FulfillmentResult>();
    private static PurchasingListener listener = null;

    public static void addProduct(Product product) {
        catalogue.put(product.getSku(), product);
    }

    public static void markPaid(String sku) {
        paidSkus.add(sku);
    }

    /** The fulfillment result of the latest receipt for sku, or null. */
    public static FulfillmentResult getFulfillment(String sku) {
        FulfillmentResult result = null;
        for (Receipt receipt : receipts.values()) {
            if (receipt.getSku().equals(sku))
                result = fulfillments.get(receipt.getReceiptId());
        }
        return result;
    }

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static RequestId getProductData(Set<String> skus) {
        final RequestId requestId = new RequestId();
        final Map<String, Product> products = new HashMap<String, Product>();
        for (String sku : skus) {
            if (catalogue.containsKey(sku))
                products.put(sku, catalogue.get(sku));
        }
        final PurchasingListener target = listener;
        answer(new Runnable() {
            @Override
            public void run() {
                if (target != null)
                    target.onProductDataResponse(new ProductDataResponse(requestId, userData, ProductDataResponse.RequestStatus.SUCCESSFUL, products));
            }
        });
        return requestId;
    }

    /**
     * The answer comes without any purchase screen: SUCCESSFUL with a receipt only for SKUs marked
     * paid, FAILED for other catalogue SKUs and INVALID_SKU for the rest. Amazon's service shows
     * its purchase dialog first.
     */
    public static RequestId purchase(String sku) {
        final RequestId requestId = new RequestId();
        Receipt receipt = null;
        PurchaseResponse.RequestStatus status = PurchaseResponse.RequestStatus.INVALID_SKU;
        if (paidSkus.contains(sku)) {
            receipt = new Receipt("receipt-" + requestId, sku);
            receipts.put(receipt.getReceiptId(), receipt);
            status = PurchaseResponse.RequestStatus.SUCCESSFUL;
        } else if (catalogue.containsKey(sku)) {
            status = PurchaseResponse.RequestStatus.FAILED;
        }
        final PurchaseResponse response = new PurchaseResponse(requestId, userData, status, receipt);
        final PurchasingListener target = listener;
        answer(new Runnable() {
            @Override
            public void run() {
                if (target != null)
                    target.onPurchaseResponse(response);
            }
        });
        return requestId;
    }

    /**
     * reset is ignored here, and every receipt without a fulfillment comes back on each call. In
     * Amazon's SDK, reset set to true asks for the whole purchase history.
     */
    public static RequestId getPurchaseUpdates(boolean reset) {
        final RequestId requestId = new RequestId();
        final List<Receipt> pending = new ArrayList<Receipt>();
        for (Receipt receipt : receipts.values()) {
            if (!fulfillments.containsKey(receipt.getReceiptId()))
                pending.add(receipt);
        }
        final PurchasingListener target = listener;
        answer(new Runnable() {
            @Override
            public void run() {
                if (target != null)
                    target.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(requestId, userData, PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, pending));
            }
        });
        return requestId;
    }

    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
        fulfillments.put(receiptId, result);
    }

    private static void answer(Runnable response) {
        new Handler(Looper.getMainLooper()).post(response);
    }
}
