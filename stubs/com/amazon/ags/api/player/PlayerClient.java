package com.amazon.ags.api.player;

import com.amazon.ags.api.AGResponseFuture;

/** Stand-in for Amazon GameCircle's player client, with one signed-in local player. */
public class PlayerClient {

    private final Player localPlayer = new Player("stand-in-player");

    /**
     * Always true here, whereas Amazon's client reports whether a player is actually signed in.
     */
    public boolean isSignedIn() {
        return true;
    }

    public AGResponseFuture<RequestPlayerResponse> getLocalPlayer() {
        return new AGResponseFuture<RequestPlayerResponse>(new RequestPlayerResponse(localPlayer));
    }
}
