// Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served: not the real SDK.
package com.google.android.gms.ads;

/**
 * Callbacks of an ad's load and of what the user does with it; each does nothing unless
 * overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
