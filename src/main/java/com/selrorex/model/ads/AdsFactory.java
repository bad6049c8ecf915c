package com.selrorex.model.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Makes the ad views of a provider; null when it can't serve that provider.
 */
public interface AdsFactory {

    /**
     * Callers must handle null for providers this factory can't serve.
     */
    @Nullable
    IBannerAdView createBanner(@NonNull AdProvider provider);

    @Nullable
    IBannerAdView createDisconnectBanner(@NonNull AdProvider provider);

    @Nullable
    IInterstitialAdView createInterstitial(@NonNull AdProvider provider);
}
