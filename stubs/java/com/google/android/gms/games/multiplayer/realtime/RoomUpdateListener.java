// Stand-in for Google Play Games' RoomUpdateListener: the room's own life, with a status code (0 = OK).
package com.google.android.gms.games.multiplayer.realtime;

public interface RoomUpdateListener {
    void onRoomCreated(int statusCode, Room room);

    void onJoinedRoom(int statusCode, Room room);

    void onRoomConnected(int statusCode, Room room);

    void onLeftRoom(int statusCode, String roomId);
}
