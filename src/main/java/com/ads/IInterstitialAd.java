package com.ads;

import android.support.annotation.Nullable;

/**
 * Interstitial ad: the IAd lifecycle with a listener typed to interstitials.
 */
public interface IInterstitialAd extends IAd {

    void setListener(@Nullable Listener<IInterstitialAd> listener);
}
