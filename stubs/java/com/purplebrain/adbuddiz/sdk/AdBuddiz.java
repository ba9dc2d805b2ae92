// Stand-in for the AdBuddiz SDK: it caches and shows no ads.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

public class AdBuddiz {
    private static final AdBuddiz INSTANCE = new AdBuddiz();

    public static AdBuddiz getInstance() {
        return INSTANCE;
    }

    public void cacheAds(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void showAd() {
    }
}
