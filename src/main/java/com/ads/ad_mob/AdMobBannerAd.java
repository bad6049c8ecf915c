/*
 * Wraps a Google Mobile Ads AdView as a banner ad. The constructor attaches one AdListener that
 * forwards SDK callbacks to the listener held by the base class, and load() issues a request built
 * by Utils.
 */
package com.ads.ad_mob;

import android.support.annotation.NonNull;

import com.ads.AdError;
import com.ads.AdInfo;
import com.ads.AdType;
import com.ads.BaseBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public final class AdMobBannerAd extends BaseBannerAd<AdView> implements IAdMob {

    public AdMobBannerAd(@NonNull AdView ad) {
        super(ad, new AdInfo(AdType.BANNER, PROVIDER_NAME));
        // Every callback checks listener first, since it may still be unset when the SDK reports;
        // leaving the application is reported as a click.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) {
                    listener.onAdError(AdMobBannerAd.this, new AdError(info(), Utils.convertErrorCode(errorCode)));
                }
            }

            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded(AdMobBannerAd.this);
                }
            }

            @Override
            public void onAdLeftApplication() {
                if (listener != null) {
                    listener.onAdClicked(AdMobBannerAd.this);
                }
            }
        });
    }

    @Override
    public void load() {
        super.load();
        // The base load step runs before the view is asked for an ad.
        ad.loadAd(Utils.createRequest());
    }

    @Override
    public void destroy() {
        ad.destroy();
    }

}
