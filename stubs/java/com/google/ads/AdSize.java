// Stand-in for the legacy AdMob SDK's AdSize.
package com.google.ads;

public class AdSize {
    /**
     * It has no width or height, unlike the SDK's AdSize, which reports both.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
