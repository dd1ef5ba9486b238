package com.amazon.ags.api.player;

/** Stand-in for Amazon GameCircle's player. */
public class Player {

    private final String playerId;

    public Player(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerId() {
        return playerId;
    }
}
