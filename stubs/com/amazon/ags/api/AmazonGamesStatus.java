package com.amazon.ags.api;

/** Stand-in for Amazon GameCircle's service status. */
public enum AmazonGamesStatus {
    CANNOT_INITIALIZE
}
