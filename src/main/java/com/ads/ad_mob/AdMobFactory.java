/*
 * Turns an AdData into an AdMob ad of each kind IAdFactory asks for, accepting only AdData.UnitId
 * and returning null for any other data. Banner kinds wrap an AdView that createAdView sets up
 * with the unit id and a size. Interstitials wrap an InterstitialAd given the unit id, and the
 * dialog and notification kinds receive the unit id directly. Core looks the factory up by name()
 * and calls these methods when asked to show an ad.
 */
package com.ads.ad_mob;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ads.AdData;
import com.ads.IAdFactory;
import com.ads.IBannerAd;
import com.ads.IInterstitialAd;
import com.ads.INotificationAd;
import com.ads.ISystemBannerAd;
import com.ads.ISystemDialogAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Builds the five AdMob ad kinds from a unit id; it holds no state, so its parcel is empty.
 */
public final class AdMobFactory implements IAdFactory, IAdMob {

    public AdMobFactory() {

    }

    @NonNull
    @Override
    public String name() {
        return PROVIDER_NAME;
    }

    @Nullable
    @Override
    public IBannerAd createBanner(@NonNull Activity activity, @NonNull AdData data) {
        // The in-activity banner uses the fixed AdSize.BANNER.
        return data instanceof AdData.UnitId ?
                new AdMobBannerAd(createAdView(activity, (AdData.UnitId) data, AdSize.BANNER)) : null;
    }

    @Nullable
    @Override
    public ISystemBannerAd createSystemBanner(@NonNull Context context, @NonNull AdData data) {
        // The overlay spans the screen's width, so it takes the banner that fits any width.
        return data instanceof AdData.UnitId ?
                new AdMobSystemBannerAd(context, createAdView(context, (AdData.UnitId) data, AdSize.SMART_BANNER)) : null;
    }

    @Nullable
    @Override
    public IInterstitialAd createInterstitial(@NonNull Context context, @NonNull AdData data) {
        // Any AdData that isn't a UnitId gives null, and Core.show then returns false.
        if (data instanceof AdData.UnitId) {
            final InterstitialAd ad = new InterstitialAd(context);
            ad.setAdUnitId(((AdData.UnitId) data).unitId());
            return new AdMobInterstitialAd(ad);
        }
        return null;
    }

    @Nullable
    @Override
    public ISystemDialogAd createSystemDialog(@NonNull Context context, @NonNull AdData data) {
        return data instanceof AdData.UnitId ? new AdMobSystemDialogAd(context, (AdData.UnitId) data) : null;
    }

    @Nullable
    @Override
    public INotificationAd createNotification(@NonNull Context context, @NonNull AdData data) {
        return data instanceof AdData.UnitId ? new AdMobNotificationAd(context, (AdData.UnitId) data) : null;
    }

    @NonNull
    private static AdView createAdView(@NonNull Context context, @NonNull AdData.UnitId data, @NonNull AdSize size) {
        // Unit id and size are both set before the view is handed out, since an AdView needs them
        // before it loads.
        final AdView view = new AdView(context);
        view.setAdUnitId(data.unitId());
        view.setAdSize(size);
        return view;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, and createFromParcel builds a fresh factory; this holds because the
     * factory has no fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<AdMobFactory> CREATOR = new Creator<AdMobFactory>() {
        @Override
        public AdMobFactory createFromParcel(Parcel source) {
            return new AdMobFactory();
        }

        @Override
        public AdMobFactory[] newArray(int size) {
            return new AdMobFactory[size];
        }
    };
}
