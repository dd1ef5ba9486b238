package com.amazon.ags.api.player;

/** Stand-in for Amazon GameCircle's answer with the local player. */
public class RequestPlayerResponse {

    private final Player player;

    public RequestPlayerResponse(Player player) {
        this.player = player;
    }

    /**
     * Always false here, unlike Amazon's response on a failed request.
     */
    public boolean isError() {
        return false;
    }

    public Player getPlayer() {
        return player;
    }
}
