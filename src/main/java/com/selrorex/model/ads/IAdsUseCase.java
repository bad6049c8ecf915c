/*
 * Contract for ad handling: observer registration, setting banner and interstitial configurations,
 * reading the current banner views, and showing the interstitial, optionally forced. Observers
 * hear of opened, clicked and closed ads.
 */
package com.selrorex.model.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IAdsUseCase {

    void register(@NonNull Observer observer);

    void unregister(@NonNull Observer observer);

    void setBannerAd(@Nullable BannerAd ad);

    void setInterstitialAd(@Nullable InterstitialAd ad);

    @Nullable
    IBannerAdView getBannerAdView();

    @Nullable
    IBannerAdView getDisconnectBannerAdView();

    void showInterstitialAdView(boolean force);

    interface Observer {
        void onAdOpened(@NonNull IAdInfo adInfo);

        void onAdClicked(@NonNull IAdInfo adInfo);

        void onAdClosed(@NonNull IAdInfo adInfo);
    }

}
