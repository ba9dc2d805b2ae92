// Stand-in for Google Play Games' Room: a real-time room made by the games-client stand-in.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.List;

public class Room {
    private final String roomId;
    private final List<Participant> participants;

    public Room(String roomId, List<Participant> participants) {
        this.roomId = roomId;
        this.participants = new ArrayList<Participant>(participants);
    }

    public String getRoomId() {
        return roomId;
    }

    public List<Participant> getParticipants() {
        return participants;
    }

    // the participant id that the given player has in this room, or null
    public String getParticipantId(String playerId) {
        for (Participant participant : participants) {
            if (participant.getPlayerId().equals(playerId)) {
                return participant.getParticipantId();
            }
        }
        return null;
    }
}
