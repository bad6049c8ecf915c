package com.ads;

import android.support.annotation.Nullable;

/**
 * System banner ad: the IAd lifecycle with a listener typed to system banners.
 */
public interface ISystemBannerAd extends IAd {

    void setListener(@Nullable Listener<ISystemBannerAd> listener);
}
