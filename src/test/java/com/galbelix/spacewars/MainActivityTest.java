/*
 * Checks the Android activity through the Phone helper: printed toasts, the online check against
 * Robolectric's connectivity shadow, language detection under a locale qualifier, the PRO build's
 * lack of ads, the hits recorded for analytics, and ACRA installed by the application class. Tests
 * are independent, and each starts a new Phone.
 */
package com.galbelix.spacewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Map;

// The Android side of the game: toasts, the network, the language, the PRO build, analytics, ACRA.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void toastsShowAndTheNetworkIsAskedOfTheConnectivityManager() {
        Phone phone = new Phone().start();
        phone.activity().showLongToast("hello");
        // The toast is shown asynchronously, so a short wait runs before the printed output is
        // checked.
        phone.run("wait 0.1");
        assertTrue(phone.printed.contains("toast: hello"));

        assertTrue(phone.activity().isOnline());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported by the shadow, isOnline turns false, so it reads the
        // active network and not a cached flag.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(phone.activity().isOnline());
    }

    @Test
    public void anEnglishPhoneIsNotRussianOrUkrainian() {
        assertFalse(new Phone().start().activity().checkIfRuOrUa());
    }

    @Test
    @Config(qualifiers = "uk")
    public void aUkrainianPhoneCountsAsRussianOrUkrainian() {
        assertTrue(new Phone().start().activity().checkIfRuOrUa());
    }

    @Test
    public void thisIsTheProBuildWithoutAdsOrTheProDialog() {
        Phone phone = new Phone().start();
        assertTrue(phone.activity().checkIfisp());
        assertNull(phone.activity().adView);
        // Both ad calls are made on the PRO build, and after a frame no dialog has been shown and
        // the PRO dialog flag is still false.
        phone.activity().showFullscreenAd();
        phone.activity().showAdMob(true);
        phone.frame();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertFalse(SpaceWars.settings.showedProVersionDialog);
    }

    @Test
    public void analyticsEventsAndExceptionsReachTheTracker() {
        Phone phone = new Phone().start();
        phone.activity().trackEvent("Levels", "Won", "levelId 3", 1L);
        phone.activity().trackException(new IOException("disk full"));

        // The event is the next-to-last hit and the exception the last, matching the order of the
        // two calls above.
        Map<String, String> event = Play.hits().get(Play.hits().size() - 2);
        assertEquals("event", event.get("hitType"));
        assertEquals("Levels", event.get("category"));
        assertEquals("levelId 3", event.get("label"));
        // The long value 1L is recorded as the string "1".
        assertEquals("1", event.get("value"));
        Map<String, String> exception = Play.hits().get(Play.hits().size() - 1);
        assertEquals("exception", exception.get("hitType"));
        assertTrue(exception.get("description").contains("disk full"));
        // Exceptions passed to trackException are recorded as not fatal.
        assertEquals("false", exception.get("fatal"));
    }

    @Test
    public void theApplicationStartsAcra() {
        new Phone().start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof PlaneWarsApp);
        // The default uncaught exception handler is ACRA's reporter, so crashes go through ACRA.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() == ACRA.getErrorReporter());
    }
}
