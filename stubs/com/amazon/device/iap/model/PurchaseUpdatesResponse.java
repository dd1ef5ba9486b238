package com.amazon.device.iap.model;

import java.util.List;

/** Stand-in for Amazon's answer to a purchase updates request. */
public final class PurchaseUpdatesResponse extends Response<PurchaseUpdatesResponse.RequestStatus> {

    public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

    private final List<Receipt> receipts;

    public PurchaseUpdatesResponse(RequestId requestId, UserData userData, RequestStatus requestStatus, List<Receipt> receipts) {
        super(requestId, userData, requestStatus);
        this.receipts = receipts;
    }

    public List<Receipt> getReceipts() {
        return receipts;
    }
}
