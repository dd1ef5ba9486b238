package com.amazon.device.iap.model;

/** Stand-in for Amazon's answer to a user data request. */
public final class UserDataResponse extends Response<UserDataResponse.RequestStatus> {

    public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

    public UserDataResponse(RequestId requestId, UserData userData, RequestStatus requestStatus) {
        super(requestId, userData, requestStatus);
    }
}
