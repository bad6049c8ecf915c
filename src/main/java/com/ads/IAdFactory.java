/*
 * Builds an ad of each format from AdData and may return null. Banners need an Activity; the other
 * formats take any Context. Extending Parcelable lets a factory itself be passed in a Parcel.
 */
package com.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IAdFactory extends Parcelable {

    @NonNull String name();

    @Nullable IBannerAd createBanner(@NonNull Activity activity, @NonNull AdData data);

    @Nullable ISystemBannerAd createSystemBanner(@NonNull Context context, @NonNull AdData data);

    @Nullable IInterstitialAd createInterstitial(@NonNull Context context, @NonNull AdData data);
    
    @Nullable ISystemDialogAd createSystemDialog(@NonNull Context context, @NonNull AdData data);

    @Nullable INotificationAd createNotification(@NonNull Context context, @NonNull AdData data);
}
