// Stand-in for Google Play Games' Participant: one player in a real-time room of the games-client stand-in.
package com.google.android.gms.games.multiplayer;

public class Participant {
    private final String participantId;
    private final String playerId;
    private final String displayName;

    public Participant(String participantId, String playerId, String displayName) {
        this.participantId = participantId;
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    // everyone the stand-in server puts in a room is connected to it
    public boolean isConnectedToRoom() {
        return true;
    }
}
