/*
 * Runs the SpaceWars libGDX game inside an Android activity and links it to platform services:
 * banner and fullscreen ads, analytics events, sharing, sign-in, achievements, leaderboards and
 * two-player real-time matches. The game reaches this activity through the interface methods it
 * overrides, and UI work is passed to the handlers uiThread and handler. A match keeps its room in
 * createdRoom, then moves it to currentRoom once two players are connected. The two devices then
 * exchange a Message carrying wait time, level and version, which decides which device is server
 * and sets mGamePlaying. Incoming bytes are either one framed Message or numbered parts of a
 * larger serialized object, and both are rebuilt into Settings fields. leaveRoom resets the match
 * state, and restartQuickGame makes onLeftRoom begin a fresh search.
 */
package com.galbelix.spacewars;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.StandardExceptionParser;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.me.spacewars.DM;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MainActivity extends AndroidApplication implements IActivityRequestHandler, AdListener, GameHelper.GameHelperListener,
        RoomUpdateListener, RealTimeMessageReceivedListener, RoomStatusUpdateListener {

    /**
     * The bottom banner is built in onCreate only when isPro is false, and the code that touches
     * it (handler via showAdMob, onLeaveApplication) checks isPro first.
     */
    protected AdView adView;
    // hides (0) or shows (1) the AdMob banner
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread the handler was bound to when the activity was constructed, so
            // other threads can change the banner by sending what = 0 or 1. Once notShowAds is
            // set, a show request is ignored, while a hide request still works.
            if (msg.what == 0) {
                adView.setVisibility(View.GONE);
            }
            if (msg.what == 1 && !notShowAds) {
                adView.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Room of the running or starting match. It is set in onPeersConnected once enough players are
     * connected, and both send methods and the handshake branch of onRealTimeMessageReceived need
     * it to be non-null.
     */
    Room currentRoom;
    /**
     * True from the point where the server and client roles are settled in
     * onRealTimeMessageReceived until leaveRoom. While it is true, losing the peer ends the match
     * instead of restarting the search.
     */
    boolean mGamePlaying;

    /**
     * When true, no banner or interstitial is created, and showAdMob, showFullscreenAd and
     * onLeaveApplication do nothing. checkIfisp reports this value to the game.
     */
    private boolean isPro = true;

    /**
     * Bit flags for the game services clients; they combine with OR, so CLIENT_ALL is 1 | 2 | 4 =
     * 7.
     */
    public static final int CLIENT_GAMES = 1;
    public static final int CLIENT_PLUS = 2;
    public static final int CLIENT_APPSTATE = 4;
    public static final int CLIENT_ALL = CLIENT_GAMES | CLIENT_PLUS | CLIENT_APPSTATE;

    /**
     * Client mask passed to GameHelper.setup in onCreate; only the games client is requested.
     */
    protected int mRequestedClients = CLIENT_GAMES;

    /**
     * Request codes for activities started from here; RC_UNUSED tags the leaderboard and
     * achievement screens.
     */
    final int RC_RESOLVE = 5000, RC_UNUSED = 5001;

    /**
     * Fullscreen ad, loaded in onCreate and reloaded after each dismissal by
     * FullscreenAdmobListener.
     */
    private InterstitialAd interstitial;
    private FullscreenAdmobListener fullscreenAdmobListener;

    // posts work to the UI thread
    Handler uiThread;

    // timeWaited counts the amount of time spend waiting for other players.
    long timeCreatedRoom, timeWaited;

    // Are we the server?  Are we connecting?
    boolean isServer, mGameConnecting;

    // The room used for real time multiplayer
    Room createdRoom;

    //if quick game ended and we must reconnect to new game
    boolean restartQuickGame;

    /**
     * Set once the user leaves the app through the banner; from then on the banner stays hidden
     * for the life of this activity instance.
     */
    boolean notShowAds;

    /**
     * Owns sign-in and the games client, and is sent the onStart, onStop and onActivityResult
     * calls forwarded below.
     */
    private GameHelper aHelper;
    // Scopes for alternate client
    private String[] mAdditionalScopes;

    /**
     * Game instance created in onCreate; it receives this activity so the game can call back into
     * the methods below.
     */
    SpaceWars spaceWars;
    /**
     * Analytics tracker, assigned in onStart. trackEvent, trackException and the ad and room error
     * callbacks all send through it, so they rely on onStart having run.
     */
    private Tracker tracker;

    /** Called when the activity is first created. */
    @Override
    public void onCreate (Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Created on the thread running onCreate, so Runnables posted to uiThread run there;
        // showLongToast, Login and LogOut depend on this.
        uiThread = new Handler();

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Selects the OpenGL ES 2.0 backend rather than GL 3.0.
        cfg.useGL30 = false;
        RelativeLayout layout = new RelativeLayout(this);

        // Android requires requestWindowFeature before content is set, so the title bar is removed
        // ahead of setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // GUI AdMob
        if (!isPro) {
            // AdBuddiz caches its ads here so showFullscreenAd can fall back to them when the
            // interstitial is not ready.
            AdBuddiz.getInstance().cacheAds(this);
            adView = new AdView(this, AdSize.SMART_BANNER,
                    "YOUR_ADMOB_PUBLISHER_ID");

            AdRequest adRequest = new AdRequest();
            adView.loadAd(adRequest);
            // Banner callbacks come to this activity's AdListener methods. The interstitial gets
            // its own listener below, so the two can react differently.
            adView.setAdListener(this);
        }

        spaceWars = new SpaceWars(this);
        // initializeForView starts the libGDX backend for spaceWars with cfg and returns its
        // rendering view, which fills the layout. The banner is added after it, so it is drawn
        // over the game at the bottom-left.
        View gameView = initializeForView(spaceWars, cfg);

        // layout settings
        layout.addView(gameView);

        if (!isPro) {
            RelativeLayout.LayoutParams adParams =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layout.addView(adView, adParams);

            // fullscreen AdMob
            interstitial = new InterstitialAd(this, "YOUR_ADMOB_PUBLISHER_ID");
            AdRequest adRequest2 = new AdRequest();
            interstitial.loadAd(adRequest2);
            fullscreenAdmobListener = new FullscreenAdmobListener();
            interstitial.setAdListener(fullscreenAdmobListener);
        }

        // The whole layout, the game view plus the optional banner, becomes the window content.
        setContentView(layout);

        aHelper = new GameHelper(this);
        aHelper.enableDebugLog(true, "SERGANT");
        aHelper.setUnknownErrorMessage(getString(R.string.g_plus_error));
        // Sets up the helper with the requested client mask; mAdditionalScopes is not assigned in
        // this class, so setup gets null for it.
        aHelper.setup(this, mRequestedClients, mAdditionalScopes);

    }
    /**
     * Sends one analytics event built from the game's category, action, label and optional numeric
     * value.
     */
    @Override
    public void trackEvent(String category, String action, String label, Long value){
        // Construct an Event and send it.
        tracker.send(MapBuilder
                        .createEvent(category, // category
                                action, // action
                                label, //label
                                value) // value
                        .build()
        );
    }
    @Override
    public void trackException(Exception e) {


        // Reports e as a non-fatal exception, described by StandardExceptionParser from the
        // current thread's name and the exception.
        tracker.send(MapBuilder
                .createException(new StandardExceptionParser(this, null) // Context and optional
                        // collection of package names
                        // to be used in reporting the
                        // exception.
                        .getDescription(Thread.currentThread().getName(), // The name of the thread
                                // on which the exception occurred.
                                e), // The exception.
                        false) // not fatal
                .build()
        );

    }

    @Override
    protected void onStart() {
        super.onStart();

        if (!isPro) {
            AdBuddiz.getInstance().onStart(this);
        }


        // EasyTracker's activityStart is paired with activityStop in onStop to bracket the
        // activity session.
        EasyTracker.getInstance(this).activityStart(this);
        tracker = GoogleAnalytics.getInstance(this).getTracker("UA-XXXXXXXX-X");

        // Immersive sticky mode exists from API level 19, so older devices keep only the
        // fullscreen window flag set in onCreate.
        if (Build.VERSION.SDK_INT >= 19) {
            View v = getWindow().getDecorView().findViewById(android.R.id.content);
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        // Lifecycle calls are forwarded to GameHelper in pairs, onStart here and onStop in onStop.
        aHelper.onStart(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop the analytics tracking
        EasyTracker.getInstance(this).activityStop(this);
        aHelper.onStop();
    }

    @Override
    public void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        // Every activity result, including those from getLeaderboards and getAchievements, is also
        // handed to GameHelper.
        aHelper.onActivityResult(request, response, data);
    }


    @Override
    public void showLongToast(final CharSequence toastMessage) {
        // Posting lets any thread request a toast. The Toast is made on uiThread's thread with the
        // application context, so it does not depend on this activity's window.
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_LONG).show();
            }
        });
    }


    // show or hide AdMob for bottom of screen
    @Override
    public void showAdMob(boolean show) {
        // The banner is toggled only after the PRO dialog has been shown once
        // (showedProVersionDialog). The request goes through handler because adView has to be
        // changed on the thread that owns it.
        if (!isPro && SpaceWars.settings.showedProVersionDialog)
            handler.sendEmptyMessage(show ? 1 : 0);
    }

    // go to url allowed by intent
    public void openURI (String URI) {
        // Opens the URI with whatever activity handles ACTION_VIEW; showFullscreenAd uses it for
        // the store page. startActivity throws ActivityNotFoundException when no app can handle
        // the URI.
        Uri uri = Uri.parse(URI);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Listener for the interstitial only. It reloads the ad after dismissal and logs and tracks
     * load failures; its other callbacks are empty.
     */
    public class FullscreenAdmobListener implements AdListener {
        @Override
        public void onDismissScreen(Ad ad) {
            // Loads the next interstitial as soon as the current one closes, so isReady can be
            // true at the next showFullscreenAd call.
            if (!isPro) {
                AdRequest adRequest2 = new AdRequest();
                interstitial.loadAd(adRequest2);
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
            String output = "fullscreenAd onFailedToReceiveAd (" + errorCode + ")";
            Log.d("SERGANT", output);

            // The failure is sent as an "ads"/"fullscreen" event so load problems can be counted;
            // nothing is retried here.
            tracker.send(MapBuilder
                    .createEvent("ads",     // Event category (required)
                            "fullscreen",   // Event action (required)
                            "now shown",   // Event label
                            null)            // Event value
                    .build()
            );
        }

        @Override
        public void onLeaveApplication(Ad ad) {

        }

        @Override
        public void onPresentScreen(Ad ad) {

        }

        @Override
        public void onReceiveAd(Ad ad) {
        }
    }

    /**
     * Banner callbacks other than a failure or leaving the app need no action.
     */
    @Override
    public void onPresentScreen(Ad ad) {
        // Отображение баннера
    }

    @Override
    public void onDismissScreen(Ad ad) {
        // Окончание сеанса взаимодействия с баннером
    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
        // Ошибка загрузки баннера
        String output = "onFailedToReceiveAd (" + errorCode + ")";
        Log.d("SERGANT", output);

        // Banner load failures are tracked under the action "context", separate from the
        // interstitial's "fullscreen" events.
        tracker.send(MapBuilder
                .createEvent("ads",     // Event category (required)
                        "context",   // Event action (required)
                        "now shown",   // Event label
                        null)            // Event value
                .build()
        );

    }

    @Override
    public void onLeaveApplication(Ad ad) {
        // Пользователь перешел за пределы приложения
        if (!isPro) {
            // Once the user has followed the banner out of the app, the banner is hidden now, and
            // notShowAds stops handler from showing it again.
            notShowAds = true;
            adView.setVisibility(View.GONE);
            Log.d("SERGANT", "notShowAds = true");
        }

    }

    @Override
    public void onReceiveAd(Ad ad) {
        // Загрузка баннера успешна
    }

    @Override
    public boolean checkIfRuOrUa() {
        Log.d("SERGANT", Locale.getDefault().getLanguage());
        // Compares only the default locale's language code, so "ru" and "uk" give true whatever
        // the country part is, and any other language, such as "en", gives false.
        if (Locale.getDefault().getLanguage().equals("ru") || Locale.getDefault().getLanguage().equals("uk")) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public boolean checkIfisp() {
        return isPro;
    }

    @Override
    public void shareText(String message) {

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        // Add data to the intent, the receiving app will decide what to do with it.
        share.putExtra(Intent.EXTRA_TEXT, message);

        // The chooser title follows the game's language setting; for a language other than English
        // or Russian it stays null when the chooser is built.
        String socialNetworkStr = null;

        if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
            socialNetworkStr = "Choose social network";
        }
        else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
            socialNetworkStr = "Выберите способ";
        }
        startActivity(Intent.createChooser(share, socialNetworkStr));

    }

    /**
     * Number of connected participants shouldStartGame needs before a match may begin.
     */
    static final int MIN_PLAYERS = 2;

    @Override
    public void showFullscreenAd() {
        if (!isPro) {
            // The first call shows the PRO offer instead of an ad. The flag is set and saved
            // before the dialog appears, so later calls go straight to the ad branch.
            if (!SpaceWars.settings.showedProVersionDialog) {
                SpaceWars.settings.showedProVersionDialog = true;
                SpaceWars.saveSettings();

                String titleStr = null;
                String messageStr = null;
                String positiveButton = null;
                String nativeButton = null;

                // The texts come from the language setting; any other language leaves them null.
                if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
                    titleStr = "PRO version";
                    messageStr = "You can buy PRO version and enjoy playing without ads";
                    positiveButton = "Get PRO version";
                    nativeButton = "I am ok with ads";
                }
                else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
                    titleStr = "ПРО версия";
                    messageStr = "Вы можете купить ПРО версию и играть без рекламы";
                    positiveButton = "Купить ПРО версию";
                    nativeButton = "Я не против рекламы";
                }

                AlertDialog alertDialog = new AlertDialog.Builder(
                        MainActivity.this).create();

                alertDialog.setTitle(titleStr);
                alertDialog.setMessage(messageStr);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveButton,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Opens this app's store page through a market: URI via openURI.
                                openURI("market://details?id=com.galbelix.spacewars");
                            }
                        });
                // The negative button only closes the dialog, and ads stay on.
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, nativeButton,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });

                // Cancelling the dialog, for example with the back button, closes the activity
                // through finish().
                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
                alertDialog.show();


            }
            else {
                // After the offer, each call shows the AdMob interstitial when one is loaded, and
                // otherwise shows AdBuddiz's cached ad.
                if (interstitial.isReady()) {
                    interstitial.show();
                }
                else {
                    AdBuddiz.getInstance().showAd();
                }

            }
        }
    }

    @Override
    public void onSignInFailed() {
        Log.d("SERGANT", "sign in failed");
    }

    @Override
    public void onSignInSucceeded() {
        Log.d("SERGANT", "sign in succeeded");
    }
    @Override
    public void Login() {
        try {
            // Sign-in starts on uiThread's thread. The try covers only the post call, so an
            // exception inside run() is not caught here and produces no toast.
            uiThread.post(new Runnable() {
                @Override
                public void run() {
            Log.d("SERGANT", "Login called");
            aHelper.beginUserInitiatedSignIn();
                }
            });
        }
        catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG ).show();
        }
    }

    @Override
    public void LogOut() {

        try {
            // Sign-out is posted the same way, and the catch is limited in the same way.
            uiThread.post(new Runnable() {
                @Override
                public void run() {
            Log.d("SERGANT", "LogOut called");
            aHelper.signOut();
                }
            });

        }
        catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG ).show();
        }

    }

    @Override
    public boolean getSignedIn() {
        // The answer comes from GameHelper's state rather than from fields of this class.
        return aHelper.isSignedIn();
    }

    @Override
    public void startQuickGame() {
        Log.d("SERGANT", "startQuickGame");
    	// With no match room, a new auto-matched room is requested. Otherwise the current room is
    	// left first, and restartQuickGame makes onLeftRoom call this method again once the leave
    	// completes.
    	if (currentRoom == null) {
            // Exactly one opponent, so each room holds two players, matching MIN_PLAYERS. The
            // exclusive bit mask 0 puts no role restriction on matching.
            final int MIN_OPPONENTS = 1, MAX_OPPONENTS = 1;
            Bundle am = RoomConfig.createAutoMatchCriteria(MIN_OPPONENTS,
                    MAX_OPPONENTS, 0);
            RoomConfig.Builder roomConfigBuilder = makeBasicRoomConfigBuilder();
            roomConfigBuilder.setAutoMatchCriteria(am);
            RoomConfig roomConfig = roomConfigBuilder.build();
            aHelper.getGamesClient().createRoom(roomConfig);
            // Marks the search as active. onRoomCreated leaves the new room at once if this flag
            // has been cleared by then, and losing a peer during the search restarts it.
            mGameConnecting = true;
        }
        else {
            leaveRoom();
            restartQuickGame = true;
        }
    }

    @Override
    public boolean getGamesClientConnected() {
        // The games client may be absent, and then the answer is false.
        if (aHelper.getGamesClient() != null) {
            return aHelper.getGamesClient().isConnected();
        }
        else {
            return false;
        }
    }

    /**
     * Debug helper that logs how many participants are connected and how many the room lists in
     * total; it changes no state.
     */
    public void logParticipantCount(Room room) {
        int count = 0;

        for (Participant p : room.getParticipants()) {
            if (p.isConnectedToRoom()) {
                count++;
            }
        }

        Log.d("SERGANT", "logParticipantCount---------");
        Log.d("SERGANT","Participant count connected = " + count);


        count = 0;
        // This second pass counts every participant, connected or not.
        for (Participant p : room.getParticipants()) {
            count++;
        }

        Log.d("SERGANT","Participants in room = " + count);
    }


    // Builder for all the realtime multiplayer room configuration info.
    private RoomConfig.Builder makeBasicRoomConfigBuilder() {
        // builder(this) makes this activity the room-update listener, and the two setters route
        // incoming messages and status changes to it too, so these callbacks land in this class.
        return RoomConfig.builder(this)
                .setMessageReceivedListener(this)
                .setRoomStatusUpdateListener(this);
    }

    boolean shouldStartGame(Room room) {
        int connectedPlayers = 0;
        // Counts participants whose isConnectedToRoom is true. With one auto-matched opponent, the
        // match can start once both players report connected.
        for (Participant p : room.getParticipants()) {
            if (p.isConnectedToRoom()) {
                connectedPlayers++;
            }
        }
        Log.d("SERGANT", "Participant count connected = " + connectedPlayers);
        return (connectedPlayers >= MIN_PLAYERS);
    }

    @Override
    public boolean getMultiplayerGamePlaying() {
        return mGamePlaying;
    }

    @Override
    public boolean getMultiplayerGameConnecting() {
        return mGameConnecting;
    }

    @Override
    public void onPeersConnected(Room room, List<String> peers) {
        Log.d("SERGANT", "Peer connected!");
        // Acts only before the roles are set; peer connections reported during a match are
        // ignored.
        if (!mGamePlaying) {
            if (shouldStartGame(room)) {
                Log.d("SERGANT", "Start multiplayer game!");

                    // The created room becomes the match room, and createdRoom is cleared so
                    // leaveRoom leaves the room only once.
                    currentRoom = room;
                    createdRoom = null;

                    // Time since onRoomCreated on this device, for example 4000 ms if the room was
                    // created 4 s ago. Both devices send their value, and
                    // onRealTimeMessageReceived compares them to pick the server.
                    timeWaited = System.currentTimeMillis() - timeCreatedRoom;
                    Log.d("SERGANT", "Time after room create = " + timeWaited);
                    // send the waiting time and a random level number to the other device

                    com.me.spacewars.Message message = new com.me.spacewars.Message();
                    message.sendTW = true;

                    message.tW = timeWaited;

                    // A level from 1000 to 1000 + multiplayerLevelTotal - 1. It is kept only if
                    // this device becomes server, because the client takes the peer's levNum.
                    message.levNum = new Random().nextInt(Settings.multiplayerLevelTotal) + 1000;

                    Settings.multiplayerLevelNumber = message.levNum;

                    // Protocol version, compared on the receiving side; a mismatch ends the match.
                    message.mVer = Settings.multiplayerVersion;

                    sendReliableMessage(message);

            }
        }
    }

    @Override
    public void onPeersDisconnected(Room room, List<String> peers) {

        Log.d("SERGANT", "onPeersDisconnected");

        // A lost peer ends a running match. During the search the room is left and the search
        // restarts via onLeftRoom, or starts directly when there is no room to leave.
        if (mGamePlaying) {
            leaveRoom();
        }
        else if (mGameConnecting) {
            if (currentRoom != null || createdRoom != null) {
                leaveRoom();
                restartQuickGame = true;
            }
            else {
                startQuickGame();
            }
        }
    }

    @Override
    public void onPeerLeft(Room room, List<String> peers) {
        Log.d("SERGANT", "onPeerLeft");
        // Handled the same way as onPeersDisconnected.
        if (mGamePlaying) {
            leaveRoom();
        }
        else if (mGameConnecting) {
            if (currentRoom != null || createdRoom != null) {
                leaveRoom();
                restartQuickGame = true;
            }
            else {
                startQuickGame();
            }
        }
    }

    @Override
    public void onPeerDeclined(Room room, List<String> peers) {
        Log.d("SERGANT", "onPeerDeclined");
        // Leaves the room the decline came from, by its id, with this activity as the leave
        // listener.
        aHelper.getGamesClient().leaveRoom(this, room.getRoomId());
    }

    @Override
    public void onLeftRoom(int code, String roomId) {
        Log.d("SERGANT", "onLeftRoom");

        // Called after a leave that was started with this activity as listener. When a restart was
        // requested, a new search begins and the flag is cleared.
        if (restartQuickGame) {
            startQuickGame();
            restartQuickGame = false;
        }
    }

    // java.util serialization/deserialization methods
    public static byte[] serialize(Object obj) throws IOException {
        // Plain Java serialization into memory. obj and every object it refers to must be
        // Serializable, or writeObject throws NotSerializableException.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream os = new ObjectOutputStream(out);
        os.writeObject(obj);
        return out.toByteArray();
    }

    // the classes that the game's messages are made of; a peer's bytes may name no other
    private static final List<String> MESSAGE_CLASSES = Arrays.asList(
            com.me.spacewars.Message.class.getName(), DM.class.getName(), "[B", "[S");

    /**
     * Reads one object from data. resolveClass is consulted for each class descriptor in the
     * stream, including field types and arrays, so any name outside MESSAGE_CLASSES aborts with
     * InvalidClassException before that class is resolved. The entries "[B" and "[S" are the JVM
     * names of byte[] and short[].
     */
    public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        ObjectInputStream is = new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!MESSAGE_CLASSES.contains(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "not a game message");
                }
                return super.resolveClass(desc);
            }
        };
        return is.readObject();
    }

    @Override
    public void sendReliableMessage(Object message) {
        try {
            byte [] bytesMessage = serialize(message);

            // The frame is one header byte followed by the serialized bytes, so 120 serialized
            // bytes give a 121-byte array.
            byte [] byteMessage = new byte[bytesMessage.length + 1];

            // Only Message gets EVENT_MESSAGE in byte 0; for any other class, byte 0 keeps the
            // array's default of zero.
            if (message.getClass() == com.me.spacewars.Message.class) {
                byteMessage[0] = Settings.EVENT_MESSAGE;
            }

            System.arraycopy(bytesMessage, 0, byteMessage, 1, bytesMessage.length);

            // Sends the framed bytes through the byte[] overload; any serialization or send
            // failure is only logged.
            sendReliableMessage(byteMessage);
        } catch (Exception e) {
            Log.d("SERGANT", e.toString());
        }
    }

    @Override
    public void leaveRoom() {
        // A match room is left and both room fields are cleared; a room still in its search is
        // left separately. Each leave later triggers onLeftRoom.
        if (currentRoom != null) {
            aHelper.getGamesClient().leaveRoom(this, currentRoom.getRoomId());

            currentRoom = null;

            createdRoom = null;

        }
        if (createdRoom != null) {
            aHelper.getGamesClient().leaveRoom(this, createdRoom.getRoomId());

            createdRoom = null;
        }
        // All match state returns to idle, so getMultiplayerGamePlaying and
        // getMultiplayerGameConnecting report false afterwards. restartQuickGame is not changed
        // here, so callers set it themselves to request a new search.
        timeWaited = 0;
        isServer = false;
        mGamePlaying = false;
        mGameConnecting = false;

        Log.d("SERGANT", "leaveRoom() called");
    }

    @Override
    public void sendReliableMessage(byte[] message) {
        // Sends to every participant except this player, found by mapping the current player id to
        // its participant id in currentRoom, which must be set. Passing null registers no delivery
        // callback.
        for (Participant p : currentRoom.getParticipants()) {
            if (! p.getParticipantId().equals(currentRoom.getParticipantId(aHelper.getGamesClient().
                    getCurrentPlayerId()))) {
                aHelper.getGamesClient().sendReliableRealTimeMessage (null, message,
                        currentRoom.getRoomId(), p.getParticipantId());
            }
        }
    }

    @Override
    public void sendUnreliableMessage(byte[] message) {
        // Same recipients as the reliable send, but over the unreliable channel, where packets may
        // be dropped or arrive out of order.
        for (Participant p : currentRoom.getParticipants()) {
            if (! p.getParticipantId().equals(currentRoom.getParticipantId(aHelper.getGamesClient().
                    getCurrentPlayerId()))) {
                aHelper.getGamesClient().sendUnreliableRealTimeMessage (message, currentRoom.
                        getRoomId(), p.getParticipantId());
            }
        }
    }


    @Override
    public void onRealTimeMessageReceived(RealTimeMessage rtm) {
        byte[] bytes = rtm.getMessageData();
        // Byte 0 selects the format; an empty message makes bytes[0] throw, and the catch below
        // logs it.
        Log.d("SERGANT", "Message received, size = " + bytes.length + " bytes");
        try {
            // first byte 0 marks a serialized Message, anything else a part of a data message
            if (bytes[0] == Settings.EVENT_MESSAGE) {
                // Strips the one-byte header added by sendReliableMessage(Object), leaving exactly
                // the serialized Message.
                byte [] packedBytes = new byte[bytes.length - 1];


                System.arraycopy(bytes, 1, packedBytes, 0, packedBytes.length);

                // A different class from the allowed list would fail this cast with
                // ClassCastException, which is caught and logged below.
                com.me.spacewars.Message message = (com.me.spacewars.Message) deserialize(packedBytes);

                // sendTW marks the role handshake sent from onPeersConnected.
                if (message.sendTW) {
                    if (message.mVer != Settings.multiplayerVersion) {
                        // oops, game versions don't match
                        restartQuickGame = true;
                        // restartQuickGame is set before the leave, so the onLeftRoom that follows
                        // starts a fresh search. The upgrade toast appears only when the peer runs
                        // a newer version.
                        leaveRoom();
                        if (Settings.multiplayerVersion < message.mVer) {
                            String upgradeStr = null;
                            if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
                                upgradeStr = "Be sure to upgrade game to latest version";
                            }
                            else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
                                upgradeStr = "Обновите игру до последней версии";
                            }
                            showLongToast(upgradeStr);
                        }
                    }
                    else if (currentRoom == null) {
                        // oops, we leave room :-)
                        restartQuickGame = true;
                        // A handshake that arrives after this device has dropped its match room
                        // also restarts the search.
                        leaveRoom();
                    }
                    else {
                        Log.d("SERGANT", "Time in message = " + message.tW);
                        // The device that waited longer since creating its room becomes server and
                        // keeps its own level. For example, local 4000 ms against peer 2500 ms
                        // makes this side server; the peer sees 2500 against 4000, becomes client
                        // and takes this side's levNum.
                        if (timeWaited > message.tW)
                            isServer = true;
                        else {
                            isServer = false;
                            // the other device chose the level

                            Settings.multiplayerLevelNumber = message.levNum;
                        }

                        // we set our network role
                        mGamePlaying = true;
                        // The handshake is done: the match is playing and no longer connecting,
                        // which changes how a lost peer is handled.
                        mGameConnecting = false;

                        // Copied into Settings so the game code can read the role.
                        Settings.isServer = isServer;


                        Log.d("SERGANT", "Is server = " + isServer);


                        // Names come from the room: the participant matching this player gives
                        // ourMultiplayerName and each other participant gives
                        // enemyMultiplayerName, so with two players each name is set once.
                        for (Participant p : currentRoom.getParticipants()) {
                            if (p.getParticipantId().equals(currentRoom.getParticipantId(aHelper
                                    .getGamesClient().getCurrentPlayerId()))) {

                                Settings.ourMultiplayerName = p
                                        .getDisplayName();


                                Log.d("SERGANT", "Our name - "
                                        + Settings.ourMultiplayerName);

                            } else {
                                Settings.enemyMultiplayerName = p
                                        .getDisplayName();
                                Log.d("SERGANT", "Enemy name - " +
                                        Settings.enemyMultiplayerName);
                            }
                        }

                    }
                }

                // Attack, upgrade, game-end and surrender messages are each handed over by storing
                // the message in Settings.multiplayerMessage, which replaces whatever was stored
                // there before.
                if (message.bAtckInf) {

                    Settings.multiplayerMessage = message;
                }



                if (message.upB) {
                    Settings.multiplayerMessage = message;
                    Log.d("SERGANT", "Upgrade message received");
                }

                if (message.gEnd) {
                    Settings.multiplayerMessage = message;
                    Log.d("SERGANT", "Game end message received");

                }



                // Ready handshake: the server sends the same message back so the client also
                // receives a ready, and each side sets loadedAndReadyToBegin when a ready arrives.
                if (message.ready) {
                    Log.d("SERGANT", "Ready message received");
                    if (Settings.isServer) {
                        message.ready = true;

                        SpaceWars.myRequestHandler.sendReliableMessage(message);
                        Settings.loadedAndReadyToBegin = true;
                        // multiplayer game begin
                    } else {

                        Settings.loadedAndReadyToBegin = true;

                        // multiplayer game begin
                    }

                }

                if (message.surrender) {
                    Settings.multiplayerMessage = message;
                    Log.d("SERGANT", "Surrended message received");
                }


            }
            else {
                // Data part header: bytes 1-2 hold the message id, byte 3 the 1-based part number
                // and bytes 4-5 the total serialized size; the payload starts at byte 6.
                byte [] packedIdBytes = new byte[2];
                packedIdBytes[0] = bytes[1];
                packedIdBytes[1] = bytes[2];

                short id = GameScreen.byteArrayToShort(packedIdBytes);


                byte [] packedSizeBytes = new byte[2];
                packedSizeBytes[0] = bytes[4];
                packedSizeBytes[1] = bytes[5];


                short size = GameScreen.byteArrayToShort(packedSizeBytes);

                Log.d("SERGANT", "Data message id = " + id + " part " +
                        bytes[3] + " total size in bytes " + size);



                // A higher id starts a new message: the counters reset and a buffer of the full
                // size is allocated. Parts whose id is equal to or lower than the current one go
                // into the existing buffer.
                if (id >	Settings.dataMessageId) {
                    Settings.dataMessageId = id;
                    Settings.dataMessageTotalSize = size;
                    Settings.dataMessagePartsReceived = 0;
                    // Ceiling division: with a part size of 100, a size of 250 gives 1 + 249 / 100
                    // = 3 parts, and a size of 200 gives 1 + 199 / 100 = 2.
                    Settings.dataMessageTotalPartsAmount = 1 +
                            (Settings.dataMessageTotalSize - 1) / Settings.dataMessagePartSize;

                    Settings.dataMessageByteArray = new byte[Settings.dataMessageTotalSize];
                }

                // Counts parts as they arrive rather than distinct part numbers, so a repeated
                // part also counts toward completion.
                Settings.dataMessagePartsReceived++;


                // Every part except the last fills a full part-size slot at (part - 1) * partSize,
                // and the last copies only the remainder. With a part size of 100 and a total of
                // 250, part 3 copies 250 - 200 = 50 bytes to offset 200.
                if (bytes[3] != Settings.dataMessageTotalPartsAmount) {
                    System.arraycopy(bytes, 6, Settings.dataMessageByteArray,
                            (bytes[3] - 1) * Settings.dataMessagePartSize, Settings.dataMessagePartSize);
                }
                else {
                    System.arraycopy(bytes, 6, Settings.dataMessageByteArray,
                            (bytes[3] - 1) * Settings.dataMessagePartSize,
                            Settings.dataMessageTotalSize - (bytes[3] - 1) * Settings.dataMessagePartSize);
                }

                // Once the count matches, the buffer is deserialized through the class list and
                // cast to DM.
                if (Settings.dataMessagePartsReceived == Settings.dataMessageTotalPartsAmount) {

                    DM encodedDataMessage = (DM) deserialize(Settings.dataMessageByteArray);

                    // The decoded object is stored for the game only while Settings.processingDM
                    // is false; otherwise it is dropped.
                    if (!Settings.processingDM) {
                        Settings.dataMessage = encodedDataMessage;
                    }
                }

            }
        } catch (Exception e) {
            // Any failure in either branch, such as a short frame, a rejected class or a failed
            // cast, is logged and the message is discarded.
            Log.d("SERGANT", e.toString());
        }
    }

    @Override
    public void onRoomCreated(int statusCode, Room room) {
        Log.d("SERGANT",  "onRoomCreated" );
        // Start of the wait that onPeersConnected measures; the room stays in createdRoom until
        // enough players connect.
        timeCreatedRoom = System.currentTimeMillis();
        createdRoom = room;

        // If the search was cancelled while the room was being created, the new room is left right
        // away.
        if (!mGameConnecting) {
            leaveRoom();
        }

        if (statusCode != 0) {

            // Status codes 7000 and 7007 get a localized retry message, and other codes show their
            // number. Every non-zero status is tracked as a "multiplayer error" event and the room
            // is left.
            if (statusCode == 7000 || statusCode == 7007) {
                String errorStr = null;
                if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
                    errorStr = "Error. Try to connect again.";
                }
                else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
                    errorStr = "Ошибка. Попробуйте подключиться снова.";
                }
                showLongToast(errorStr);
            }
            else {
                showLongToast("Error onRoomCreated , statusCode = " + statusCode);
            }
            Log.d("SERGANT", "onRoomCreated status != OK , statusCode = " + statusCode);
            tracker.send(MapBuilder
                    .createEvent("multiplayer error",     // Event category (required)
                            "onRoomCreated",   // Event action (required)
                            "statusCode = " + statusCode,   // Event label
                            null)            // Event value
                    .build()
            );
            leaveRoom();
        }
    }

    @Override
    public void onJoinedRoom(int statusCode, Room room) {
        Log.d("SERGANT",  "onJoinedRoom" );
        // A failed join is shown, tracked and followed by leaveRoom, like a failed create.
        if (statusCode != 0) {
            Log.d("SERGANT", "onJoinedRoom status != OK, statusCode = " + statusCode);
            showLongToast("Error onJoinedRoom , statusCode = " + statusCode);
            tracker.send(MapBuilder
                    .createEvent("multiplayer error",     // Event category (required)
                            "onJoinedRoom",   // Event action (required)
                            "statusCode = " + statusCode,   // Event label
                            null)            // Event value
                    .build()
            );
            leaveRoom();
        }
    }

    @Override
    public void onRoomConnected(int statusCode, Room room) {
        Log.d("SERGANT",  "onRoomConnected" );
        // A failed room connection takes the same error path. Success needs no action here,
        // because the match starts from onPeersConnected.
        if (statusCode != 0) {
            Log.d("SERGANT", "onRoomConnected status != OK , statusCode = " + statusCode);
            showLongToast("Error onRoomConnected , statusCode = " + statusCode);
            tracker.send(MapBuilder
                    .createEvent("multiplayer error",     // Event category (required)
                            "onRoomConnected",   // Event action (required)
                            "statusCode = " + statusCode,   // Event label
                            null)            // Event value
                    .build()
            );
            leaveRoom();
        }
    }

    /**
     * The status callbacks from here on only log; the match logic runs in onPeersConnected,
     * onPeersDisconnected and onPeerLeft.
     */
    @Override
    public void onConnectedToRoom(Room room) {
        Log.d("SERGANT",  "onConnectedToRoom" );
    }

    @Override
    public void onDisconnectedFromRoom(Room room) {
        Log.d("SERGANT",  "onDisconnectedFromRoom");
    }

    @Override
    public void onPeerInvitedToRoom(Room room, List<String> peers) {
        Log.d("SERGANT",  "onPeerInvitedToRoom");
    }

    @Override
    public void onPeerJoined(Room room, List<String> peers) {
        Log.d("SERGANT", "onPeerJoined");
    }

    @Override
    public void onRoomAutoMatching(Room room) {
        Log.d("SERGANT", "onRoomAutoMatching");
    }

    @Override
    public void onRoomConnecting(Room room) {
        Log.d("SERGANT", "onRoomConnecting");


    }

    @Override
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and is connected or connecting; with no active
        // network the result is false.
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Each unlock sends one achievement id, read from string resources, to the games client; the
     * nine methods below differ only in that id.
     */
    @Override
    public void unlockAchievementPvPChampion() {
        aHelper.getGamesClient().unlockAchievement
                (getString(R.string.achievement_pvp_champion));
    }

    @Override
    public void unlockAchievementPvPMaster() {
        aHelper.getGamesClient().unlockAchievement
                (getString(R.string.achievement_pvp_master));
    }

    @Override
    public void unlockAchievementPvPExperienced() {
        aHelper.getGamesClient().unlockAchievement
                (getString(R.string.achievement_pvp_experienced));
    }

    @Override
    public void unlockAchievementPvPPlayer() {
        aHelper.getGamesClient().unlockAchievement
                (getString(R.string.achievement_pvp_player));
    }

    @Override
    public void unlockAchievementPvPBeginner() {
        aHelper.getGamesClient().unlockAchievement
                (getString(R.string.achievement_pvp_beginner));
    }
    @Override
    public void unlockAchievement1VictoryPvP() {
        aHelper.getGamesClient().unlockAchievement
                (getString(R.string.achievement_pvp_1_victory));
    }
    @Override
    public void unlockAchievement10VictoryPvP() {
        aHelper.getGamesClient().unlockAchievement
                (getString(R.string.achievement_pvp_10_victory));
    }
    @Override
    public void unlockAchievement25VictoryPvP() {
        aHelper.getGamesClient().unlockAchievement
                (getString(R.string.achievement_pvp_25_victory));
    }
    @Override
    public void unlockAchievement100VictoryPvP() {
        aHelper.getGamesClient().unlockAchievement
                (getString(R.string.achievement_pvp_100_victory));
    }
    @Override
    public void unlockAchievement250VictoryPvP() {
        aHelper.getGamesClient().unlockAchievement
                (getString(R.string.achievement_pvp_250_victory));
    }
    @Override
    public void submitScorePvPOverall(int score) {
        // Submits the score to the overall leaderboard named by a string resource; the daily
        // method below works the same way.
        aHelper.getGamesClient().submitScore(getString(R.string.leaderboard_pvp_overall), score);
    }

    @Override
    public void submitScorePvPDaily(int score) {
        aHelper.getGamesClient().submitScore(getString(R.string.leaderboard_pvp_daily), score);
    }
    @Override
    public void getLeaderboards() {
        // The leaderboard screen is started with RC_UNUSED; its result arrives in onActivityResult
        // and is only passed on to GameHelper.
        startActivityForResult(aHelper.getGamesClient().getAllLeaderboardsIntent(), RC_UNUSED);
    }

    @Override
    public void getAchievements() {
        // The achievements screen uses the same request code and takes the same path for its
        // result.
        startActivityForResult(aHelper.getGamesClient().getAchievementsIntent(), RC_UNUSED);
    }

}
