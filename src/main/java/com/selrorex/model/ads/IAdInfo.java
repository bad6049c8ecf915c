package com.selrorex.model.ads;

import android.support.annotation.NonNull;

/**
 * What kind of ad it is and which network serves it.
 */
public interface IAdInfo {

    /**
     * BANNER or INTERSTITIAL.
     */
    @NonNull
    Ad.Type getType();

    @NonNull
    AdNetwork.Type getNetworkType();
}
