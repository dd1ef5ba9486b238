package com.amazon.device.iap.model;

/** Stand-in for Amazon's answer to a purchase. */
public final class PurchaseResponse extends Response<PurchaseResponse.RequestStatus> {

    public enum RequestStatus { SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_PURCHASED, NOT_SUPPORTED }

    private final Receipt receipt;

    public PurchaseResponse(RequestId requestId, UserData userData, RequestStatus requestStatus, Receipt receipt) {
        super(requestId, userData, requestStatus);
        this.receipt = receipt;
    }

    public Receipt getReceipt() {
        return receipt;
    }
}
