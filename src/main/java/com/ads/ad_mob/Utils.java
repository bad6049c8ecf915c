package com.ads.ad_mob;

import android.support.annotation.NonNull;

import com.ads.AdError;
import com.google.android.gms.ads.AdRequest;

/**
 * What the AdMob ads share: the request they load with and the mapping of AdMob's error codes.
 */
final class Utils {

    /**
     * Static helpers only; never instantiated.
     */
    private Utils() {

    }

    /**
     * AdMob's network and internal failures keep their meaning; every other code, such as no fill
     * or an invalid request, is unknown to AdError.
     */
    static int convertErrorCode(int errorCode) {
        switch (errorCode) {
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return AdError.ERROR_CODE_NETWORK;
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                return AdError.ERROR_CODE_INTERNAL;
            default:
                return AdError.ERROR_CODE_UNKNOWN;
        }
    }

    @NonNull
    static AdRequest createRequest() {
        // Every AdMob ad loads with the same plain request, with no targeting or extras.
        return new AdRequest.Builder().build();
    }
}
