// Stand-in for the legacy AdMob SDK's Ad: no ad is ever served here.
package com.google.ads;

public interface Ad {
}
