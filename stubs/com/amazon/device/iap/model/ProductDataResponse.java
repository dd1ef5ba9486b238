package com.amazon.device.iap.model;

import java.util.Map;

/** Stand-in for Amazon's answer to a product data request. */
public final class ProductDataResponse extends Response<ProductDataResponse.RequestStatus> {

    public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

    private final Map<String, Product> productData;

    public ProductDataResponse(RequestId requestId, UserData userData, RequestStatus requestStatus, Map<String, Product> productData) {
        super(requestId, userData, requestStatus);
        this.productData = productData;
    }

    public Map<String, Product> getProductData() {
        return productData;
    }
}
