/*
 * Wraps a Google Mobile Ads InterstitialAd. The constructor installs a single AdListener that
 * turns SDK events into calls on the shared listener, load() requests an ad, and show() hands
 * display to the SDK.
 */
package com.ads.ad_mob;

import android.support.annotation.NonNull;

import com.ads.AdError;
import com.ads.AdInfo;
import com.ads.AdType;
import com.ads.BaseInterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public final class AdMobInterstitialAd extends BaseInterstitialAd<InterstitialAd> implements IAdMob {

    public AdMobInterstitialAd(@NonNull InterstitialAd ad) {
        super(ad, new AdInfo(AdType.INTERSTITIAL, PROVIDER_NAME));
        // Failures carry the SDK error code mapped through Utils.convertErrorCode; leaving the
        // application counts as a click, and open and close events pass straight through. Each
        // forward is skipped when no listener is set.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) {
                    listener.onAdError(AdMobInterstitialAd.this, new AdError(info(), Utils.convertErrorCode(errorCode)));
                }
            }

            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded(AdMobInterstitialAd.this);
                }
            }

            @Override
            public void onAdLeftApplication() {
                if (listener != null) {
                    listener.onAdClicked(AdMobInterstitialAd.this);
                }
            }

            @Override
            public void onAdOpened() {
                if (listener != null) {
                    listener.onAdOpened(AdMobInterstitialAd.this);
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdClosed(AdMobInterstitialAd.this);
                }
            }
        });
    }

    @Override
    public void load() {
        // Results arrive later through the AdListener set in the constructor, not as a return
        // value.
        ad.loadAd(Utils.createRequest());
    }

    @Override
    public void show() {
        ad.show();
    }

    @Override
    public void close() {

    }

    @Override
    public void destroy() {

    }

}
