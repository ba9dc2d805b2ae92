// Stand-in for Google's GameHelper (BaseGameUtils), the Play Games sign-in helper. No Google account
// is involved: beginUserInitiatedSignIn() signs the player in at once, and the games client it hands
// out is the Play Games stand-in, connected while the player is signed in and the activity started.
package com.galbelix.spacewars;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.GamesClient;

public class GameHelper {
    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GamesClient gamesClient = new GamesClient();
    private GameHelperListener listener;
    private boolean signedIn;
    private boolean started;
    private boolean debugLog;
    private String debugTag = "GameHelper";

    public GameHelper(Activity activity) {
    }

    public void enableDebugLog(boolean enabled, String tag) {
        debugLog = enabled;
        debugTag = tag;
    }

    // sign-in never fails here, so there is no error message to show
    public void setUnknownErrorMessage(String message) {
    }

    public void setup(GameHelperListener listener, int clientsToUse, String... additionalScopes) {
        this.listener = listener;
    }

    public void onStart(Activity activity) {
        started = true;
        if (signedIn) {
            gamesClient.connect();
        }
    }

    public void onStop() {
        started = false;
        gamesClient.disconnect();
    }

    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        debugLog("onActivityResult " + requestCode + ", " + responseCode);
    }

    public void beginUserInitiatedSignIn() {
        signedIn = true;
        if (started) {
            gamesClient.connect();
        }
        debugLog("signed in");
        listener.onSignInSucceeded();
    }

    public void signOut() {
        signedIn = false;
        gamesClient.disconnect();
        debugLog("signed out");
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public GamesClient getGamesClient() {
        return gamesClient;
    }

    private void debugLog(String message) {
        if (debugLog) {
            Log.d(debugTag, message);
        }
    }
}
