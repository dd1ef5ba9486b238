/*
 * Drives Amazon in-app purchasing for Unity as a lazily created singleton. Start registers an
 * IAPPurchasingListener that calls back into this object through IAPDelegate, then asks for
 * purchase updates. Purchases and product requests are ignored until Start has run. Results go
 * back to the Unity object "IAPManager": product data as a JSON array string, purchase failures as
 * a JSON object. They are sent only when Start was told it runs inside Unity.
 */
package com.vellalia.android.library.amazoniap;

import android.content.Context;
import android.util.Log;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IAP
 * 
 * Provides a Unity interface for the Amazon IAP API 
 * 
 *
 */

public class IAP implements
	IAPDelegate {
	private static IAP instance = null;
	static final String LogTag = "AMAZONIAP";
	/**
	 * The value is copied into the listener during Start, so calling enableLogging after Start
	 * does not change the listener's logging.
	 */
	private boolean loggingEnabled = false;
	private boolean inUnity = false;
	private boolean isStarted = false;
	private boolean isWaitingForRequestProductsResponse = false;
	private Context context = null;
	private HashMap<String,String> purchaseRequestIds = new HashMap<String,String>();	//	Correlates the initial RequestId returned from the initial purchase call, with the SKU
	
	public static IAP instance() {

		if (instance == null)
		{
			instance = new IAP();
		}
		return instance;
	}

	public static boolean isInstanceCreated() {
		return instance != null;
	}

	private void log(String text) {
		if ( this.loggingEnabled )
			Log.d(IAP.LogTag, text);
	}

	public boolean BuyProduct(String sku) {
		boolean retVal = false;

		if (this.isStarted) {
			
			// This request ID string is the same key the listener later passes back, which lets
			// onBuyProductFailed recover the SKU.
			String requestId = PurchasingService.purchase(sku).toString();
			
			if ( this.purchaseRequestIds.containsKey(requestId)==false ) 
				this.purchaseRequestIds.put(requestId, sku);
			
			retVal = true;
		}

		return retVal;
	}
	
	public void GetInprogressPurchases() {
		PurchasingService.getPurchaseUpdates(false);
	}
	
	public boolean IsWaitingForRequestProductsResponse() {
		return this.isWaitingForRequestProductsResponse;
	}

	
	public void RequestProducts(String skusString) {
		   
		if ( this.isStarted ) {

			if ( skusString!=null ) {
			   log("RequestProducts skus=" + skusString);

			   List<String> skuList = Arrays.asList(skusString.split(";"));
			   
			   if ( skuList!=null && skuList.size()>=1 ) {
	
				   //	Request the SKUs in batches of 100
				   
				   int skusPerRequest = 100;
				   int itemcount = skuList.size();
				   // Example: 250 SKUs give ceil(2.5) = 3 requests, covering indexes 0–99, 100–199
				   // and 200–249. The HashSet drops duplicate SKUs within a batch.
				   int loopCount = (int)Math.ceil(itemcount/(double)skusPerRequest);
				   
				   for ( int i = 0 ; i < loopCount ; i++ ) {
					   int startIndex = i*skusPerRequest;
					   int endCount = Math.min((startIndex+skusPerRequest), itemcount);
					   Set<String> subSKUSet = new HashSet<String>(skuList.subList(startIndex, endCount));
					   // Every batch sets the flag, but the first response clears it. With several
					   // batches, the flag can read false while later batches are still
					   // outstanding.
					   this.isWaitingForRequestProductsResponse = true;
		     		   PurchasingService.getProductData(subSKUSet);
				   }		   
			   }			
			}
		}
	}	
	
	public void Start(Context c, boolean unity) {
		log("Start called = ." + unity);

		if (this.isStarted == false) {
			this.inUnity = unity;
			this.context = c;
			// The listener keeps this instance as its delegate, so every purchasing callback comes
			// back into this class.
			PurchasingService.registerListener(this.context, new IAPPurchasingListener(this, this.loggingEnabled));

			log("Setup finished.");
			this.isStarted = true;
			if (this.inUnity)
				UnityPlayer.UnitySendMessage("IAPManager", "OnStarted", "");

			// Purchase updates are requested right after setup, so any receipts the service
			// returns are handled by onPurchaseUpdatesResponse before new purchases begin.
			GetInprogressPurchases();
		}
	}

	public boolean canMakePayments() {
		return this.isStarted;
	}

	public void enableLogging(boolean enable) {
		this.loggingEnabled = enable;
	}

	public String getTestMessage(String message) {
				return "Message from com.vellalia.android.library.amazoniap.IAP: "
						+ message;
	}
	
	@Override
	public void onBuyProductComplete(String requestId, Receipt receipt) {
		// Fulfillment is reported before Unity is told, so it happens even when inUnity is false.
		PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);

		//	Inform Unity
		if (this.inUnity)
			UnityPlayer.UnitySendMessage("IAPManager", "OnBuyProductComplete",
					receipt.getSku());
	}

	@Override
	public void onBuyProductFailed(String requestId, int error, int customError, String message) {

		// Stays empty when the request ID was never stored, and Unity then receives an empty id.
		String originalId = "";
		if ( this.purchaseRequestIds.containsKey(requestId) )
		{
			originalId = this.purchaseRequestIds.get(requestId);
		}

		
		//	Inform Unity
		JSONObject json = new JSONObject();
		try {
			json.put("id", (originalId==null) ? "" : originalId);
			json.put("errorcode", Integer.toString(error));
			json.put("customerrorcode", Integer.toString(customError));
			json.put("errormessage", message);
		} catch (JSONException e) {
		}

		if (this.inUnity)
			UnityPlayer.UnitySendMessage("IAPManager", "OnBuyProductFailed", json.toString());

	}

	@Override
	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
		List<Receipt> receipts = response.getReceipts();

		//	Mark every pending receipt as unavailable
		for (int i=0; i<receipts.size(); i++) {
			PurchasingService.notifyFulfillment(receipts.get(i).getReceiptId(), FulfillmentResult.UNAVAILABLE);
		}
		
	}

	@Override
	public void onRequestProductsResponse(Map<String, Product> products) {
		this.isWaitingForRequestProductsResponse = false;
		
		StringBuilder json = new StringBuilder();
		json.append("[");
		
		boolean isFirst = true;
		
		for (Map.Entry<String, Product> element : products.entrySet()) {
			try {
				// A product whose toJSON throws is skipped. isFirst flips only after a successful
				// append, so no leading or doubled commas appear.
				json.append((isFirst==true ? "" : ",") + element.getValue().toJSON().toString());
				isFirst = false;
			}
			catch ( Exception e ) {
				
			}
		}
		json.append("]");

		log("onRequestProductsResponse="
				+ products.size() 
				+ " - json="
				+ json);

		if (this.inUnity) {
			UnityPlayer.UnitySendMessage("IAPManager",
					"OnRequestProductResponse", json.toString());
		}
	}

}
