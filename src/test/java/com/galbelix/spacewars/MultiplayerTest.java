/*
 * Plays quick games over a GamesClient that keeps static lists of sent messages, left rooms,
 * achievements and scores. It also acts as the opponent: it joins this phone to a match, answers
 * the server's handshake, and passes back bytes as if the other phone sent them. Each sent packet
 * starts with a kind byte: 0 for a serialized Message and 1 for one part of a data message that is
 * split into parts. The helpers here read and build both kinds, so tests can check what this phone
 * sends and feed it the opponent's attacks, upgrades, surrenders and game state. The static
 * Settings fields used by the match are reset after each test.
 */
package com.galbelix.spacewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.me.spacewars.DM;
import com.me.spacewars.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InvalidClassException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

// Quick games over the Play Games stand-in, which also plays the opponent's phone.
@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {
    /**
     * The payload size of one part; a payload of 2325 bytes makes three parts of 1162, 1162 and 1.
     */
    private static final int PART = 1162;

    @Before
    public void freshServer() {
        GamesClient.sentMessages.clear();
        GamesClient.leftRooms.clear();
        GamesClient.unlockedAchievements.clear();
        GamesClient.bestScores.clear();
    }

    // what a new process starts with
    @After
    public void freshProcess() {
        Settings.isMultiplayer = false;
        Settings.isServer = false;
        Settings.waitingMultiplayerGameToStart = false;
        Settings.reconnectToMultiplayer = false;
        Settings.multiplayerEnemySurrended = false;
        Settings.multiplayerMessage = null;
        Settings.dataMessage = null;
        Settings.dataMessageId = -1;
        Settings.processingDM = false;
        Settings.loadedAndReadyToBegin = false;
    }

    /**
     * Signs in from the multiplayer screen, which every match needs; the sign-in test shows that
     * signed-out taps do nothing.
     */
    private static Phone signedIn() {
        Phone phone = new Phone().start();
        Play.tap(phone, phone.game().mainMenuScreen.startMultiplayer);
        Play.tap(phone, phone.game().multiplayerScreen.gPlusButton);
        assertTrue(phone.activity().getSignedIn());
        return phone;
    }

    private static GameScreen untilTheGameShows(Phone phone) {
        // Runs up to 60 frames and stops early once the game screen shows; the assert fails the
        // test if it never does.
        for (int frame = 0; frame < 60 && !(phone.screen() instanceof GameScreen); frame++) {
            phone.frame();
        }
        assertTrue(phone.screen() instanceof GameScreen);
        return phone.game().gameScreen;
    }

    // signs in, plays a quick game against the stand-in opponent and waits out the countdown
    private static GameScreen playAsServer(Phone phone) {
        Play.tap(phone, phone.game().multiplayerScreen.autoMatchButton);
        GameScreen game = untilTheGameShows(phone);
        // The 3.7 s of frames cover the countdown from GAME_READY to GAME_RUNNING.
        phone.frames(3.7f);
        assertEquals(GameScreen.GAME_RUNNING, game.state);
        return game;
    }

    private static List<Message> sentMessages() throws Exception {
        List<Message> messages = new ArrayList<Message>();
        // Reads a copy of the static list; a leading 0 marks a Message, so that byte is stripped
        // before deserializing and data message parts are skipped.
        for (byte[] bytes : new ArrayList<byte[]>(GamesClient.sentMessages)) {
            if (bytes[0] == 0) {
                messages.add((Message) MainActivity.deserialize(Arrays.copyOfRange(bytes, 1, bytes.length)));
            }
        }
        return messages;
    }

    private static Message lastSent() throws Exception {
        List<Message> messages = sentMessages();
        return messages.get(messages.size() - 1);
    }

    private static void opponentSends(Message message) throws Exception {
        // Wraps the Message the way a sent one is framed and hands it in as if it came from the
        // opponent.
        GamesClient.receive(GamesClient.frame(message));
    }

    // the wire format of a data message: parts of 1162 bytes behind a 6-byte header
    // (1, id as a little-endian short, part number from 1, total size as a little-endian short)
    private static List<byte[]> parts(byte[] data, int id) {
        List<byte[]> parts = new ArrayList<byte[]>();
        // Each step takes up to PART bytes; with 1162 bytes of data the single part holds them all
        // and the loop ends.
        for (int start = 0, part = 1; start < data.length; start += PART, part++) {
            int length = Math.min(PART, data.length - start);
            byte[] bytes = new byte[6 + length];
            bytes[0] = 1;
            System.arraycopy(GameScreen.shortToByteArray((short) id), 0, bytes, 1, 2);
            // Part numbers start at 1 and fit in one byte; the total size goes in every part so
            // the receiver knows when all have come.
            bytes[3] = (byte) part;
            System.arraycopy(GameScreen.shortToByteArray((short) data.length), 0, bytes, 4, 2);
            System.arraycopy(data, start, bytes, 6, length);
            parts.add(bytes);
        }
        return parts;
    }

    // the state of each base of a world, as the server sends it
    private static DM basesOf(World world) {
        DM dm = new DM();
        // Sizes the DM arrays for every base, then copies each base's id, relation type and size
        // in base order.
        dm.setBaseArraysSize(world.BaseArray.size());
        for (int i = 0; i < world.BaseArray.size(); i++) {
            Base base = world.BaseArray.get(i);
            dm.bI[i] = base.id;
            dm.bR[i] = base.relationType;
            dm.bS[i] = (byte) base.size;
        }
        return dm;
    }

    // the first base of a side that holds ships to send and can be upgraded
    private static Base firstBase(World world, int relationType) {
        for (Base base : world.BaseArray) {
            // Bonus attack bases are skipped, so the base returned can be used for attacks and
            // upgrades.
            if (base.relationType == relationType && base.type != Base.BONUS_ATTACK_TYPE) {
                return base;
            }
        }
        throw new AssertionError("no base of " + relationType);
    }

    @Test
    public void theGooglePlusButtonSignsInAndOutAndOnlySignedInPlayersPlay() {
        Phone phone = new Phone().start();
        MultiplayerScreen screen = phone.game().multiplayerScreen;
        Play.tap(phone, phone.game().mainMenuScreen.startMultiplayer);
        // Only lines printed after this point are checked, so earlier intents from starting the
        // phone don't count.
        int printed = phone.printed.size();
        Play.tap(phone, screen.achieveButton);
        Play.tap(phone, screen.leaderboardButton);
        Play.tap(phone, screen.autoMatchButton);
        // Signed out, auto match does not start waiting, and neither button prints an intent.
        assertFalse(Settings.waitingMultiplayerGameToStart);
        for (String line : phone.printed.subList(printed, phone.printed.size())) {
            assertFalse(line, line.startsWith("intent:"));
        }

        Play.tap(phone, screen.gPlusButton);
        assertTrue(phone.activity().getSignedIn());
        Play.tap(phone, screen.achieveButton);
        // Signed in, both buttons start their activities, printed with no data.
        assertTrue(phone.printed.contains("intent: " + GamesClient.ACTION_ACHIEVEMENTS + " null"));
        Play.tap(phone, screen.leaderboardButton);
        assertTrue(phone.printed.contains("intent: " + GamesClient.ACTION_LEADERBOARDS + " null"));
        Play.tap(phone, screen.gPlusButton);
        assertFalse(phone.activity().getSignedIn());
    }

    @Test
    public void aQuickGameMakesThisPhoneTheServerOfALevelAndSendsItsStateInParts() throws Exception {
        Phone phone = signedIn();
        Play.tap(phone, phone.game().multiplayerScreen.autoMatchButton);
        assertTrue(Settings.waitingMultiplayerGameToStart);
        GameScreen game = untilTheGameShows(phone);
        assertTrue(Settings.isMultiplayer);
        assertTrue(Settings.isServer);
        // The server picks the level, between 1000 and 1011, and plays the ENEMY_FIRST side.
        assertEquals(Settings.multiplayerLevelNumber, SpaceWars.settings.levelSelected);
        assertTrue(SpaceWars.settings.levelSelected >= 1000 && SpaceWars.settings.levelSelected <= 1011);
        assertEquals(Base.ENEMY_FIRST, game.world.FRIENDLY_SIDE);
        // The first thing sent is the time-waited message with version 1, which decides who
        // serves.
        Message timeWaited = sentMessages().get(0);
        assertTrue(timeWaited.sendTW);
        assertEquals(1, timeWaited.mVer);
        assertEquals("Opponent", Settings.enemyMultiplayerName);
        // The opponent answers with its ready message; the server's reply to it is the last
        // message sent.
        assertTrue("the server answers the opponent's ready", lastSent().ready);
        assertEquals(GameScreen.GAME_READY, game.state);
        phone.frames(3.7f);
        assertEquals(GameScreen.GAME_RUNNING, game.state);

        // Within 0.6 s of running, the server sends its state as a data message; id 1 is the first
        // one.
        phone.frames(0.6f);
        List<byte[]> parts = new ArrayList<byte[]>();
        for (byte[] bytes : new ArrayList<byte[]>(GamesClient.sentMessages)) {
            // A part of data message 1 has kind byte 1 and id bytes 1 and 0.
            if (bytes[0] == 1 && bytes[1] == 1 && bytes[2] == 0) {
                parts.add(bytes);
            }
        }
        int size = GameScreen.byteArrayToShort(Arrays.copyOfRange(parts.get(0), 4, 6));
        // The part count follows from the size: a size of 2500 needs 1 + 2499 / 1162 = 3 parts.
        assertEquals(1 + (size - 1) / PART, parts.size());
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (int part = 0; part < parts.size(); part++) {
            // Parts must come in order, numbered from 1, and their payloads joined must be exactly
            // the size given in the header.
            assertEquals(part + 1, parts.get(part)[3]);
            joined.write(parts.get(part), 6, parts.get(part).length - 6);
        }
        assertEquals(size, joined.size());
        DM state = (DM) MainActivity.deserialize(joined.toByteArray());
        // The joined bytes make a DM whose bI array has one entry per base in the world.
        assertEquals(game.world.BaseArray.size(), state.bI.length);
    }

    @Test
    public void theServersAttacksAndUpgradesGoOutAndTheOpponentsComeIn() throws Exception {
        Phone phone = signedIn();
        GameScreen game = playAsServer(phone);
        World world = game.world;
        // As server this phone plays ENEMY_FIRST, and the opponent's bases are ENEMY_SECOND.
        Base own = firstBase(world, Base.ENEMY_FIRST);
        Base enemy = firstBase(world, Base.ENEMY_SECOND);
        Base neutral = firstBase(world, Base.NEUTRAL);

        // Filling the base to its maximum lets the double tap upgrade it, and the upgrade is sent
        // with the base's id.
        own.add(own.maxCapacity);
        Play.tap(phone, own.rectangle);
        Play.tap(phone, own.rectangle);
        assertTrue(lastSent().upB);
        assertEquals(own.id, lastSent().bIdToUp);
        Play.drag(phone, own.rectangle.x + 0.5f, own.rectangle.y + 0.5f, neutral.rectangle.x + 0.4f, neutral.rectangle.y + 0.4f);
        Message attack = lastSent();
        assertTrue(attack.bAtckInf);
        assertEquals(neutral.id, attack.bIdToAtck);
        assertEquals(own.id, attack.bIdAr[0]);
        // The attack message carries the target, the sending bases and the share of ships set by
        // the slider.
        assertEquals(SpaceWars.settings.procentOfShipsToAttack, attack.prShAtck, 0f);

        Message theirs = new Message();
        theirs.bAtckInf = true;
        theirs.bIdAr = new byte[] {enemy.id};
        theirs.bIdToAtck = neutral.id;
        theirs.prShAtck = 0.5f;
        enemy.delta = 0;
        int enemyShips = enemy.getCapacity();
        // The opponent's attack is delivered straight to the activity's message callback, not
        // through GamesClient.
        phone.activity().onRealTimeMessageReceived(new RealTimeMessage(GamesClient.frame(theirs)));
        phone.frame();
        // Ships heading for the neutral base, minus those from this phone's side, must be half of
        // the enemy base's ships.
        assertEquals(enemyShips / 2, Play.destinedTo(world, neutral) - attackersFrom(world, own, neutral));

        phone.frames(1f);
        // The enemy base is filled so that the opponent's upgrade message can start an upgrade on
        // this phone.
        enemy.add(enemy.maxCapacity);
        Message upgrade = new Message();
        upgrade.upB = true;
        upgrade.bIdToUp = enemy.id;
        opponentSends(upgrade);
        phone.frames(0.1f);
        assertTrue(enemy.isUpgrading);
    }

    private static int attackersFrom(World world, Base from, Base to) {
        int ships = 0;
        for (Ship ship : world.ShipArray) {
            if (ship.destinationBase == to && ship.relationType == from.relationType) {
                ships++;
            }
        }
        return ships;
    }

    @Test
    public void withALongerWaitTheOpponentServesItsLevelAndThisPhoneAppliesItsState() throws Exception {
        Phone phone = signedIn();
        Play.tap(phone, phone.game().multiplayerScreen.autoMatchButton);
        // Frames run until this phone has sent its own time-waited message, so the opponent's
        // reply comes after it.
        while (GamesClient.sentMessages.isEmpty()) {
            phone.frame();
        }
        Message timeWaited = new Message();
        timeWaited.sendTW = true;
        timeWaited.mVer = 1;
        timeWaited.levNum = 1005;
        // A longer wait than this phone's makes the opponent the server, and its level number 1005
        // is the one played.
        timeWaited.tW = 1_000_000;
        opponentSends(timeWaited);
        // Idling the main looper lets work posted from the message handling run before frames are
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GameScreen game = untilTheGameShows(phone);
        assertFalse(Settings.isServer);
        assertEquals(1005, SpaceWars.settings.levelSelected);
        // As the client this phone plays ENEMY_SECOND.
        assertEquals(Base.ENEMY_SECOND, game.world.FRIENDLY_SIDE);
        assertTrue("the client says it is ready", lastSent().ready);
        phone.frames(3.7f);
        assertEquals(GameScreen.GAME_RUNNING, game.state);

        Base neutral = firstBase(game.world, Base.NEUTRAL);
        DM state = basesOf(game.world);
        // The state hands the neutral base to ENEMY_FIRST, and bI[0] is set to an id that no base
        // has.
        state.bR[game.world.BaseArray.indexOf(neutral)] = Base.ENEMY_FIRST;
        state.bI[0] = 99;
        // Data message ids 1 and 2 keep the two sends apart, so the parts of the second don't join
        // those of the first.
        for (byte[] part : parts(MainActivity.serialize(state), 1)) {
            GamesClient.receive(part);
        }
        phone.frames(0.2f);
        assertEquals("a state naming an unknown base is dropped", Base.NEUTRAL, neutral.relationType);
        // With a real id in place the same state is applied and the neutral base changes side.
        state.bI[0] = game.world.BaseArray.get(0).id;
        for (byte[] part : parts(MainActivity.serialize(state), 2)) {
            GamesClient.receive(part);
        }
        phone.frames(0.2f);
        assertEquals(Base.ENEMY_FIRST, neutral.relationType);

        Message end = new Message();
        end.gEnd = true;
        // The game end says the server did not win, so this client wins and counts one victory.
        end.servWon = false;
        opponentSends(end);
        phone.frames(0.2f);
        assertEquals(GameScreen.GAME_LEVEL_END, game.state);
        assertEquals(1, SpaceWars.settings.multiplayerVictoriesOverall);
    }

    @Test
    public void dataMessagePartsAreJoinedBelowAtAndAboveAPartBoundaryAndHoldOnlyTheGamesClasses() throws Exception {
        Phone phone = new Phone().start();
        DM empty = new DM();
        empty.SP = new byte[0];
        // The serialized size of a DM with an empty SP array, so that an SP of size minus this
        // gives a serialized DM of exactly size bytes.
        int overhead = MainActivity.serialize(empty).length;
        int id = 1;
        // Sizes one below, at, twice and one above twice the part size, giving 1, 1, 2 and 3
        // parts.
        for (int size : new int[] {PART - 1, PART, 2 * PART, 2 * PART + 1}) {
            DM sent = new DM();
            sent.SP = new byte[size - overhead];
            // A marker in the last byte checks that the last part's bytes end up at the end of the
            // joined payload.
            sent.SP[sent.SP.length - 1] = 42;
            byte[] data = MainActivity.serialize(sent);
            assertEquals(size, data.length);
            List<byte[]> parts = parts(data, id++);
            assertEquals(1 + (size - 1) / PART, parts.size());
            for (byte[] part : parts) {
                phone.activity().onRealTimeMessageReceived(new RealTimeMessage(part));
            }
            assertNotNull(Settings.dataMessage);
            assertEquals(size - overhead, Settings.dataMessage.SP.length);
            assertEquals(42, Settings.dataMessage.SP[size - overhead - 1]);
        }
        try {
            // A serialized ArrayList is refused with InvalidClassException when read back, so only
            // the game's message classes are accepted.
            MainActivity.deserialize(MainActivity.serialize(new ArrayList<String>()));
            fail("a peer's bytes are read only as the game's own messages");
        } catch (InvalidClassException expected) {
        }
    }

    @Test
    public void victoriesCountDailyAndOverallAndUnlockTheirAchievements() {
        Phone phone = new Phone().start();
        Settings settings = SpaceWars.settings;
        // Starting at 4 daily and 9 overall, one win reaches 5 and 10, posts both scores and
        // unlocks three achievements.
        settings.multiplayerVictories = 4;
        settings.multiplayerVictoriesOverall = 9;
        phone.game().gameScreen.addMultiplayerVictory();
        assertEquals(5, settings.multiplayerVictories);
        assertEquals(10, settings.multiplayerVictoriesOverall);
        assertEquals(Long.valueOf(5), GamesClient.bestScores.get("leaderboard_pvp_daily"));
        assertEquals(Long.valueOf(10), GamesClient.bestScores.get("leaderboard_pvp_overall"));
        assertEquals(3, GamesClient.unlockedAchievements.size());
        assertTrue(GamesClient.unlockedAchievements.contains("achievement_pvp_1_victory"));
        assertTrue(GamesClient.unlockedAchievements.contains("achievement_pvp_10_victory"));
        assertTrue(GamesClient.unlockedAchievements.contains("achievement_pvp_beginner"));

        // From 249 overall and 99 daily, one more win brings the set of unlocked achievements,
        // kept since the first win, to 10.
        settings.multiplayerVictoriesOverall = 249;
        settings.multiplayerVictories = 99;
        phone.game().gameScreen.addMultiplayerVictory();
        assertEquals(10, GamesClient.unlockedAchievements.size());

        // Moving the last victory's date back a day makes the next win start the daily count again
        // at 1.
        settings.multiplayerVictoryDate.add(Calendar.DAY_OF_YEAR, -1);
        phone.game().gameScreen.addMultiplayerVictory();
        assertEquals("a new day starts the daily count again", 1, settings.multiplayerVictories);
        phone.run("restart");
        // The overall count went 249, 250, 251, and the restart shows that it was saved.
        assertEquals(251, SpaceWars.settings.multiplayerVictoriesOverall);
    }

    @Test
    public void theServerWinsByConquestAndSaysSo() throws Exception {
        Phone phone = signedIn();
        GameScreen game = playAsServer(phone);
        // This phone's own side takes every base, so the server wins and sends gEnd with servWon
        // set.
        Play.takeAll(game.world, Base.ENEMY_FIRST);
        phone.frames(1.2f);
        assertEquals(GameScreen.GAME_LEVEL_END, game.state);
        Message end = lastSent();
        assertTrue(end.gEnd);
        assertTrue(end.servWon);
        assertEquals(1, SpaceWars.settings.multiplayerVictories);
        // A tap on the end screen leaves the match: the multiplayer screen shows and the match
        // flags are cleared.
        phone.run("tap 640 360");
        assertTrue(phone.screen() instanceof MultiplayerScreen);
        assertFalse(Settings.isMultiplayer);
        assertFalse(phone.activity().getMultiplayerGamePlaying());
    }

    @Test
    public void theOpponentsSurrenderWinsAndLeavingEarlySurrenders() throws Exception {
        Phone phone = signedIn();
        GameScreen game = playAsServer(phone);
        Message surrender = new Message();
        surrender.surrender = true;
        opponentSends(surrender);
        phone.frames(0.2f);
        // The opponent's surrender interrupts the game, sets the surrender flag and counts as a
        // victory.
        assertEquals(GameScreen.GAME_MULTIPLAYER_INTERRUPTED, game.state);
        assertTrue(Settings.multiplayerEnemySurrended);
        assertEquals(1, SpaceWars.settings.multiplayerVictoriesOverall);
        phone.run("tap 640 360");
        assertTrue(phone.screen() instanceof MultiplayerScreen);

        game = playAsServer(phone);
        phone.run("back");
        assertEquals(GameScreen.GAME_PAUSED, game.state);
        // Leaving from the pause menu sends a surrender, and no victory is added: the total stays
        // 1.
        Play.tap(phone, game.menuButton);
        assertTrue(lastSent().surrender);
        assertTrue(phone.screen() instanceof MultiplayerScreen);
        assertEquals(1, SpaceWars.settings.multiplayerVictoriesOverall);
    }

    @Test
    public void offlineOrUnconnectedPlayAsksToWaitAndCancelLeavesTheSearch() {
        Phone phone = signedIn();
        MultiplayerScreen screen = phone.game().multiplayerScreen;
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network, auto match shows a toast and does not start waiting.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Play.tap(phone, screen.autoMatchButton);
        assertTrue(phone.printed.contains("toast: No internet connection"));
        assertFalse(Settings.waitingMultiplayerGameToStart);

        // The network is put back, using the shadow's first network when it has one; then the
        // games client is disconnected through the activity's private helper.
        shadowOf(connectivity).setActiveNetworkInfo(connectivity.getAllNetworkInfo().length > 0 ? connectivity.getAllNetworkInfo()[0] : null);
        ((GameHelper) ReflectionHelpers.getField(phone.activity(), "aHelper")).getGamesClient().disconnect();
        Play.tap(phone, screen.autoMatchButton);
        assertTrue(phone.printed.contains("toast: Not connected. Try later."));

        ((GameHelper) ReflectionHelpers.getField(phone.activity(), "aHelper")).getGamesClient().connect();
        Play.tap(phone, screen.autoMatchButton);
        // Cancel stops the search before any message is sent, and half a second later the phone is
        // still on the multiplayer screen and no longer connecting.
        Play.tap(phone, screen.cancelAutoMatchButton);
        assertFalse(Settings.waitingMultiplayerGameToStart);
        phone.frames(0.5f);
        assertTrue(phone.screen() instanceof MultiplayerScreen);
        assertTrue("no game was started", GamesClient.sentMessages.isEmpty());
        assertFalse(phone.activity().getMultiplayerGameConnecting());
    }

    @Test
    public void pausingWhileWaitingLeavesTheRoomAndResumingSearchesAgain() {
        Phone phone = signedIn();
        Play.tap(phone, phone.game().multiplayerScreen.autoMatchButton);
        // Pausing while waiting stops the connecting state before any game message is sent.
        phone.run("pause");
        assertFalse(phone.activity().getMultiplayerGameConnecting());
        assertTrue(GamesClient.sentMessages.isEmpty());

        // Resuming searches again, and the game then shows with this phone as the ENEMY_FIRST
        // server.
        phone.run("resume");
        GameScreen game = untilTheGameShows(phone);
        assertTrue(Settings.isMultiplayer);
        assertTrue(game.world.FRIENDLY_SIDE == Base.ENEMY_FIRST);
    }

    @Test
    public void aPeerLostBeforeTheRoomIsJoinedLeavesTheCreatedRoomAndSearchesAgain() {
        Phone phone = signedIn();
        MainActivity activity = phone.activity();
        Play.tap(phone, phone.game().multiplayerScreen.autoMatchButton);
        // Frames run until the room is created; currentRoom stays null because the room has not
        // been joined yet.
        while (activity.createdRoom == null) {
            phone.frame();
        }
        String created = activity.createdRoom.getRoomId();
        assertNull(activity.currentRoom);
        // Losing the peer at this point leaves the created room, and its id is the only one in the
        // left rooms.
        activity.onPeersDisconnected(activity.createdRoom, Collections.singletonList(GamesClient.OPPONENT_PARTICIPANT_ID));
        assertEquals(Collections.singletonList(created), GamesClient.leftRooms);
        // After leaving, the search starts again and a match is played.
        untilTheGameShows(phone);
        assertTrue(activity.getMultiplayerGamePlaying());
    }

    @Test
    public void shareOpensTheChooserWithTheInvitationAndTheWebButtonTheSite() {
        Phone phone = new Phone().start();
        Play.tap(phone, phone.game().mainMenuScreen.startMultiplayer);
        // Share prints a chooser intent with the invitation text and store address, and the site
        // button prints a VIEW intent.
        Play.tap(phone, phone.game().multiplayerScreen.tellFriendButton);
        assertTrue(phone.printed.contains("intent: android.intent.action.CHOOSER null Plane Wars - cool game with multiplayer "
                + "https://play.google.com/store/apps/details?id=com.me.spacewars"));
        Play.tap(phone, phone.game().multiplayerScreen.siteButton);
        assertTrue(phone.printed.contains("intent: android.intent.action.VIEW http://gamestudio.example"));
    }
}
