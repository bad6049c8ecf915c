/*
 * Base for interstitial ads. It only adds storage for a typed listener to BaseAd; load, show,
 * close and destroy are left to subclasses.
 */
package com.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class BaseInterstitialAd<T> extends BaseAd<T> implements IInterstitialAd {

    @Nullable
    protected IAd.Listener<IInterstitialAd> listener;

    public BaseInterstitialAd(@NonNull T ad, @NonNull AdInfo info) {
        super(ad, info);
    }

    @Override
    public final void setListener(@Nullable IAd.Listener<IInterstitialAd> listener) {
        this.listener = listener;
    }
}
