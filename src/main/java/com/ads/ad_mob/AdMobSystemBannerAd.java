/*
 * Adapts a Google Mobile Ads AdView to the system banner type, which also receives a Context. The
 * constructor wires an AdListener that forwards failures, loads and application leaves (as clicks)
 * to the listener when one is set.
 */
package com.ads.ad_mob;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ads.AdError;
import com.ads.AdInfo;
import com.ads.AdType;
import com.ads.BaseSystemBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public final class AdMobSystemBannerAd extends BaseSystemBannerAd<AdView> implements IAdMob {

    public AdMobSystemBannerAd(@NonNull Context context, @NonNull AdView ad) {
        super(context, ad, new AdInfo(AdType.SYSTEM_BANNER, PROVIDER_NAME));
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) {
                    // The SDK's integer error code is converted by Utils before it is wrapped with
                    // this ad's info.
                    listener.onAdError(AdMobSystemBannerAd.this, new AdError(info(), Utils.convertErrorCode(errorCode)));
                }
            }

            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded(AdMobSystemBannerAd.this);
                }
            }

            @Override
            public void onAdLeftApplication() {
                if (listener != null) {
                    listener.onAdClicked(AdMobSystemBannerAd.this);
                }
            }
        });
    }

    @Override
    public void load() {
        // The outcome comes back through the listener set in the constructor.
        ad.loadAd(Utils.createRequest());
    }

    @Override
    public void destroy() {
        ad.destroy();
    }

}
