/*
 * Fetches a native content ad for a unit id and exposes its headline, body and advertiser as the
 * text of a notification built by the base class. Each load() builds a fresh AdLoader. On success
 * the previous content is released and replaced, so the title, message and url getters read
 * whatever ad arrived last, and show() does nothing until one has arrived.
 */
package com.ads.ad_mob;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ads.AdData;
import com.ads.AdError;
import com.ads.AdInfo;
import com.ads.AdType;
import com.ads.BaseNotificationAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeContentAd;

public final class AdMobNotificationAd extends BaseNotificationAd<AdData.UnitId> implements IAdMob {

    /**
     * Last loaded native ad; null before the first successful load and after destroy(), which
     * makes every getter return null.
     */
    private NativeContentAd content;

    public AdMobNotificationAd(@NonNull Context context, @NonNull AdData.UnitId ad) {
        super(context, ad, new AdInfo(AdType.NOTIFICATION, PROVIDER_NAME));
    }

    @Override
    public void load() {
        new AdLoader.Builder(context, ad.unitId())
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (listener != null) {
                            listener.onAdError(AdMobNotificationAd.this, new AdError(info(), Utils.convertErrorCode(errorCode)));
                        }
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                        // Releases the ad from an earlier load before keeping the new one, so
                        // repeated loads hold at most one native ad.
                        destroy();
                        content = nativeContentAd;
                        if (listener != null) {
                            listener.onAdLoaded(AdMobNotificationAd.this);
                        }
                    }
                })
                .build()
                .loadAd(Utils.createRequest());
    }

    @Override
    public void show() {
        if (content != null) {
            super.show();
        }
    }

    @Override
    public void destroy() {
        if (content != null) {
            content.destroy();
            content = null;
        }
    }

    @Nullable
    @Override
    protected Bitmap getLogo() {
        // The base class gets no logo bitmap from this provider.
        return null;
    }

    @Nullable
    @Override
    protected CharSequence getTitle() {
        return content != null ? content.getHeadline() : null;
    }

    @Nullable
    @Override
    protected CharSequence getMessage() {
        return content != null ? content.getBody() : null;
    }

    @Nullable
    @Override
    protected CharSequence getUrl() {
        // The advertiser name fills the url slot.
        return content != null ? content.getAdvertiser() : null;
    }

}
