/*
 * Receives every Amazon PurchasingService callback and translates it for an IAPDelegate, which IAP
 * supplies during Start. Successful product data passes straight through. Purchase updates are
 * forwarded whether or not they succeeded. Each purchase status becomes either a completion or a
 * failure with a fixed pair of error codes, and user data responses are only logged. Logging is
 * fixed by the flag given to the constructor.
 */
package com.vellalia.android.library.amazoniap;

import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

/**
 * This class implements PurchasingListener which includes all the callbacks requested by
 * PurchasingService. Including callbacks for purchases and getProduct data.
 * 
 */
public class IAPPurchasingListener implements PurchasingListener {

	private static final String TAG = "AMZNIAPListener";
	private IAPDelegate iapDelegate = null;
	private boolean loggingEnabled = false;
	
	public IAPPurchasingListener(IAPDelegate iapDelegate, boolean loggingEnabled) {
		this.iapDelegate = iapDelegate;
		// Copied once, so it reflects the owner's logging setting only as it was at construction.
		this.loggingEnabled = loggingEnabled;
	}

	private void OnBuyProductComplete(String requestId, Receipt receipt) {
		if ( this.iapDelegate!=null )
			this.iapDelegate.onBuyProductComplete(requestId, receipt);
	}

	private void OnBuyProductFailed(String requestId, int errorCode, int customErrorCode, String errorDescription) {
		if ( this.iapDelegate!=null )
			this.iapDelegate.onBuyProductFailed(requestId, errorCode, customErrorCode, errorDescription);
	}

	private void log(String text) {
		if ( this.loggingEnabled )
			Log.d(IAPPurchasingListener.TAG, text);
	}

	@Override
	public void onProductDataResponse(ProductDataResponse response) {
		final ProductDataResponse.RequestStatus status = response.getRequestStatus();
		log("onProductDataResponse: RequestStatus (" + status + ")");

		switch (status) {
			case SUCCESSFUL:
				log("onProductDataResponse: successful.  The item data map in this response includes the valid SKUs");

				// On FAILED or NOT_SUPPORTED the delegate is not called. IAP's waiting flag then
				// stays true unless another batch succeeds.
				this.iapDelegate.onRequestProductsResponse(response.getProductData());

				break;
			case FAILED:
			case NOT_SUPPORTED:
				log("onProductDataResponse: failed, should retry request");
				break;
		}
	}
	
	@Override
	public void onPurchaseResponse(PurchaseResponse response) {
		// This string matches the one IAP stored from PurchasingService.purchase, which is how a
		// failure is traced back to its SKU.
		final String requestId = response.getRequestId().toString();
		final String userId = response.getUserData().getUserId();
		final PurchaseResponse.RequestStatus status = response.getRequestStatus();

		log("onPurchaseResponse: requestId (" + requestId +
				") userId (" + userId +
				") purchaseRequestStatus (" + status
				+ ")");

		// Each failure status gets its own pair of error code and custom error code: 100/30,
		// 110/31, 120/32 and 130/33. Unity receives them as strings in the failure JSON.
		switch (status) {
			case SUCCESSFUL:
				OnBuyProductComplete(requestId, response.getReceipt());
				break;
			case ALREADY_PURCHASED:
				// already purchased, reported as a failure
				log("onPurchaseResponse: already purchased, should never get here for a consumable.");
				OnBuyProductFailed(requestId, 100, 30, "Already purchased");
				break;
			case INVALID_SKU:
				// unavailable item.
				log("onPurchaseResponse: invalid SKU!  onProductDataResponse should have disabled buy button already.");
				OnBuyProductFailed(requestId, 110, 31, "Invalid SKU");
				break;
			case FAILED:
				// Fail to purchase.
				log("onPurchaseResponse: failed");
				OnBuyProductFailed(requestId, 120, 32, "Failed");
				break;
			case NOT_SUPPORTED:
				log("onPurchaseResponse: failed - not supported");
				OnBuyProductFailed(requestId, 130, 33, "Not supported");
				break;
		}
	}
	
	@Override
	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {

		log("onPurchaseUpdatesResponse: requestId (" + response.getRequestId() +
			") purchaseUpdatesResponseStatus (" + response.getRequestStatus() +
			") userId (" + response.getUserData().getUserId() + ")");

		final PurchaseUpdatesResponse.RequestStatus status = response.getRequestStatus();

		switch (status) {
			case SUCCESSFUL:
				if ( this.iapDelegate!=null )
					this.iapDelegate.onPurchaseUpdatesResponse(response);
				break;
			case FAILED:
			// FAILED and NOT_SUPPORTED responses reach the delegate just like SUCCESSFUL ones, so
			// IAP processes their receipts whatever the status.
			case NOT_SUPPORTED:
				log("onProductDataResponse: failed, should retry request");

				if ( this.iapDelegate!=null )
					this.iapDelegate.onPurchaseUpdatesResponse(response);
				break;
		}

	}
	
	@Override
	public void onUserDataResponse(UserDataResponse response) {

		log("onGetUserDataResponse: requestId (" + response.getRequestId() +
			") userIdRequestStatus: " + response.getRequestStatus() + ")");
		
		final UserDataResponse.RequestStatus status = response.getRequestStatus();

		// User data is only logged; nothing is stored or passed to the delegate.
		switch (status) {
			case SUCCESSFUL:
				log("onUserDataResponse: get user id (" + response.getUserData().getUserId() +
						", marketplace (" + response.getUserData().getMarketplace() + ") ");
				break;
			case FAILED:
			case NOT_SUPPORTED:
				log("onUserDataResponse failed, status code is " + status);
				break;
		}
	}

}
