// Stand-in for the legacy AdMob SDK's InterstitialAd: never ready, so never shown.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd {
    public InterstitialAd(Activity activity, String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}
