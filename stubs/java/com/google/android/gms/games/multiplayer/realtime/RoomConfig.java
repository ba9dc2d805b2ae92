// Stand-in for Google Play Games' RoomConfig: what the games-client stand-in needs to make a room
// and whom it tells about it.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

public class RoomConfig {
    private final Builder builder;

    /**
     * Reads through to the builder, so later setter calls change this config, unlike Play Games,
     * which copies the values at build().
     */
    private RoomConfig(Builder builder) {
        this.builder = builder;
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("minAutoMatchPlayers", minAutoMatchPlayers);
        criteria.putInt("maxAutoMatchPlayers", maxAutoMatchPlayers);
        criteria.putLong("exclusiveBitMask", exclusiveBitMask);
        return criteria;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    public RoomUpdateListener getRoomUpdateListener() {
        return builder.roomUpdateListener;
    }

    public RealTimeMessageReceivedListener getMessageReceivedListener() {
        return builder.messageReceivedListener;
    }

    public RoomStatusUpdateListener getRoomStatusUpdateListener() {
        return builder.roomStatusUpdateListener;
    }

    public static final class Builder {
        private final RoomUpdateListener roomUpdateListener;
        private RealTimeMessageReceivedListener messageReceivedListener;
        private RoomStatusUpdateListener roomStatusUpdateListener;
        private Bundle autoMatchCriteria;

        /**
         * A null listener is accepted, unlike Play Games, which rejects it.
         */
        private Builder(RoomUpdateListener roomUpdateListener) {
            this.roomUpdateListener = roomUpdateListener;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            messageReceivedListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            roomStatusUpdateListener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            autoMatchCriteria = criteria;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
