// Stand-in for Google Play Games' RoomStatusUpdateListener: what happens to the peers of a room.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

public interface RoomStatusUpdateListener {
    void onConnectedToRoom(Room room);

    void onDisconnectedFromRoom(Room room);

    void onPeerInvitedToRoom(Room room, List<String> participantIds);

    void onPeerJoined(Room room, List<String> participantIds);

    void onRoomAutoMatching(Room room);

    void onRoomConnecting(Room room);

    void onPeersConnected(Room room, List<String> participantIds);

    void onPeersDisconnected(Room room, List<String> participantIds);

    void onPeerLeft(Room room, List<String> participantIds);

    void onPeerDeclined(Room room, List<String> participantIds);
}
