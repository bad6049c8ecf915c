/*
 * Callback contract for ad clicks, openings and errors, each identified by its AdInfo or AdError.
 */
package com.ads.core;

import android.support.annotation.NonNull;

import com.ads.AdError;
import com.ads.AdInfo;

public interface AdObserver {

    void onAdClicked(@NonNull AdInfo info);

    void onAdOpened(@NonNull AdInfo info);

    void onAdError(@NonNull AdError error);

}
