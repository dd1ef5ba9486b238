package com.amazon.device.iap.model;

import java.util.UUID;

/** Stand-in for Amazon's request id: unique, and its toString is the id. */
public final class RequestId {

    private final String id = UUID.randomUUID().toString();

    @Override
    public String toString() {
        return id;
    }
}
