/*
 * Interstitial ad view that can be shown and takes an optional listener typed to itself.
 */
package com.selrorex.model.ads;

import android.support.annotation.Nullable;

public interface IInterstitialAdView extends IAdView {

    void setListener(@Nullable Listener listener);

    void show();

    interface Listener extends IAdView.Listener<IInterstitialAdView> {
    }

}
