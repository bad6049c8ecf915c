/*
 * Default listener for core-managed ads: it shows an ad as soon as it loads, and it rebroadcasts
 * errors, openings and clicks through CoreReceiver using the stored context. Closing triggers
 * nothing.
 */
package com.ads.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ads.AdError;
import com.ads.IAd;

class CoreAdListener<T extends IAd> implements IAd.Listener<T> {

    protected final Context context;

    CoreAdListener(@NonNull Context context){
        this.context = context;
    }

    @Override
    public void onAdError(@NonNull T ad, @NonNull AdError error) {
        CoreReceiver.onAdError(context, error);
    }

    @Override
    public void onAdLoaded(@NonNull T ad) {
        // Loading and showing are chained, so callers only need to call load().
        ad.show();
    }

    @Override
    public void onAdOpened(@NonNull T ad) {
        CoreReceiver.onAdOpened(context, ad.info());
    }

    @Override
    public void onAdClosed(@NonNull T ad) {

    }

    @Override
    public void onAdClicked(@NonNull T ad) {
        CoreReceiver.onAdClicked(context, ad.info());
    }

}
