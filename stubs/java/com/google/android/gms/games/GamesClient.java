// Stand-in for Google Play Games' GamesClient, and for the Play Games server and the opponent's
// phone behind it, all in this process: nothing goes over a network. The server answers later on
// the main looper, as a real one would; what it was given (messages, rooms left, achievements,
// scores) is kept where a test can read it, and a test can hand the player any bytes as if the
// opponent sent them.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.me.spacewars.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GamesClient {
    private static final String TAG = "GamesClient";
    public static final String PLAYER_ID = "player";
    public static final String OPPONENT_PARTICIPANT_ID = "p_opponent";
    public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.ACHIEVEMENTS";
    public static final String ACTION_LEADERBOARDS = "com.google.android.gms.games.LEADERBOARDS";
    // how long the server takes to answer
    static final long LATENCY_MS = 50;

    // what the server was given, in order
    public static final List<byte[]> sentMessages = Collections.synchronizedList(new ArrayList<byte[]>());
    public static final List<String> leftRooms = Collections.synchronizedList(new ArrayList<String>());
    public static final Set<String> unlockedAchievements = new LinkedHashSet<String>();
    public static final Map<String, Long> bestScores = new LinkedHashMap<String, Long>();

    // the room the player is in, and whom to tell about it
    private static Room room;
    private static RoomConfig roomConfig;
    private static int roomsMade;

    private boolean connected;

    /**
     * Connects at once with no callback, unlike the real client, which connects asynchronously and
     * reports the result to its connection callbacks.
     */
    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getCurrentPlayerId() {
        return PLAYER_ID;
    }

    // auto-matches the player with an opponent at once
    public void createRoom(final RoomConfig config) {
        final Room made = new Room("room" + (++roomsMade), Arrays.asList(
                new Participant("p_player", PLAYER_ID, "Player"),
                new Participant(OPPONENT_PARTICIPANT_ID, "opponent", "Opponent")));
        room = made;
        roomConfig = config;
        final List<String> opponent = Collections.singletonList(OPPONENT_PARTICIPANT_ID);
        later(made, new Runnable() {
            @Override
            public void run() {
                config.getRoomUpdateListener().onRoomCreated(0, made);
                later(made, new Runnable() {
                    @Override
                    public void run() {
                        config.getRoomStatusUpdateListener().onRoomConnecting(made);
                        config.getRoomStatusUpdateListener().onRoomAutoMatching(made);
                        config.getRoomStatusUpdateListener().onPeerJoined(made, opponent);
                        config.getRoomStatusUpdateListener().onPeersConnected(made, opponent);
                        config.getRoomUpdateListener().onRoomConnected(0, made);
                    }
                });
            }
        });
    }

    public void leaveRoom(final RoomUpdateListener listener, final String roomId) {
        leftRooms.add(roomId);
        if (room != null && room.getRoomId().equals(roomId)) {
            room = null;
            roomConfig = null;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onLeftRoom(0, roomId);
            }
        }, LATENCY_MS);
    }

    /**
     * The sent listener is never called here, whereas the real client reports each reliable
     * message's delivery to it.
     */
    public void sendReliableRealTimeMessage(Object sentListener, byte[] messageData, String roomId, String recipientParticipantId) {
        sentMessages.add(messageData);
        Log.d(TAG, "reliable message to " + recipientParticipantId + ", " + messageData.length + " bytes");
        answerAsOpponent(messageData);
    }

    public void sendUnreliableRealTimeMessage(byte[] messageData, String roomId, String recipientParticipantId) {
        sentMessages.add(messageData);
        Log.d(TAG, "unreliable message to " + recipientParticipantId + ", " + messageData.length + " bytes");
    }

    // the opponent's phone sends these bytes to the player
    public static void receive(final byte[] messageData) {
        final Room to = room;
        final RoomConfig config = roomConfig;
        later(to, new Runnable() {
            @Override
            public void run() {
                config.getMessageReceivedListener().onRealTimeMessageReceived(new RealTimeMessage(messageData));
            }
        });
    }

    public void unlockAchievement(String achievementId) {
        unlockedAchievements.add(achievementId);
        Log.d(TAG, "achievement unlocked: " + achievementId);
    }

    public void submitScore(String leaderboardId, long score) {
        Long best = bestScores.get(leaderboardId);
        // Always keeps the higher score, even for a leaderboard where lower is better, which the
        // real server ranks the other way.
        if (best == null || score > best) {
            bestScores.put(leaderboardId, score);
        }
        Log.d(TAG, "score " + score + " submitted to " + leaderboardId);
    }

    public Intent getAchievementsIntent() {
        return new Intent(ACTION_ACHIEVEMENTS);
    }

    public Intent getAllLeaderboardsIntent() {
        return new Intent(ACTION_LEADERBOARDS);
    }

    // The opponent in its plainest form: it answers the player's time-waited message with its own,
    // one millisecond shorter so that the player serves, on the same level, and says it is ready.
    private static void answerAsOpponent(byte[] messageData) {
        if (messageData.length == 0 || messageData[0] != 0) {
            return;
        }
        try {
            Message theirs = (Message) new ObjectInputStream(
                    new ByteArrayInputStream(messageData, 1, messageData.length - 1)).readObject();
            if (theirs.sendTW) {
                Message timeWaited = new Message();
                timeWaited.sendTW = true;
                timeWaited.mVer = 1;
                timeWaited.levNum = theirs.levNum;
                timeWaited.tW = theirs.tW - 1;
                receive(frame(timeWaited));
                Message ready = new Message();
                ready.ready = true;
                receive(frame(ready));
            }
        } catch (Exception e) {
            Log.d(TAG, "opponent could not read a message: " + e);
        }
    }

    // a serialized Message behind a 0 byte, as the game sends it
    public static byte[] frame(Message message) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0);
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(message);
        out.flush();
        return bytes.toByteArray();
    }

    // runs the server's answer later on the main looper, unless the player has left that room
    private static void later(final Room forRoom, final Runnable answer) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (forRoom != null && forRoom == room) {
                    answer.run();
                }
            }
        }, LATENCY_MS);
    }
}
