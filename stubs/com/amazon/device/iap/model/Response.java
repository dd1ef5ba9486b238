package com.amazon.device.iap.model;

/**
 * What every answer of the in-app purchasing stand-in carries: its request id, the stand-in's user
 * data and a status of the answer's own kind.
 */
public abstract class Response<S extends Enum<S>> {

    private final RequestId requestId;
    private final UserData userData;
    private final S requestStatus;

    Response(RequestId requestId, UserData userData, S requestStatus) {
        this.requestId = requestId;
        this.userData = userData;
        this.requestStatus = requestStatus;
    }

    public RequestId getRequestId() {
        return requestId;
    }

    public UserData getUserData() {
        return userData;
    }

    public S getRequestStatus() {
        return requestStatus;
    }
}
