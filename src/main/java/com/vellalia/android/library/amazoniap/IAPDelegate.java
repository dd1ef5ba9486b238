package com.vellalia.android.library.amazoniap;

import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;

import java.util.Map;

/**
 * This interface defines the methods to be called when responses are received
 * from the PurchasingService.
 * <p>
 * The callbacks should be called for regular purchases that can be initiated by
 * PurchasingService.purchase(String) and for one time purchases that can be
 * restored using PurchasingService.getPurchaseUpdates(boolean).
 * 
 */
public interface IAPDelegate {

	/**
	 * Process the data received through an asynchronous {@link PurchasingService#purchase(String)} call.
	 *
	 * @param requestId
	 * 			The ID of the request sent through {@link PurchasingService#purchase(String)}.
	 *
	 * @param receipt
	 * 			The receipt of the purchase.
	 */
	void onBuyProductComplete(String requestId, Receipt receipt);
	
	/**
	 * Called when a purchase request fails.
	 * 
	 * @param requestId
	 * @param errorCode
	 * @param customErrorCode
	 * @param errorDescription
	 */
	void onBuyProductFailed(String requestId, int errorCode, int customErrorCode, String errorDescription);

	/**
	 * Process the response received through a {@link PurchasingService#getPurchaseUpdates(boolean)} call.
	 *
	 * @param response
	 *            response object.
	 */
	void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response);
	
	/**
	 * Process the data received through an asynchronous {@link PurchasingService#getProductData(java.util.Set)} call.
	 * 
	 * @param products
	 *            Map of item SKU to product data.
	 */
	void onRequestProductsResponse(Map<String, Product> products);
}
