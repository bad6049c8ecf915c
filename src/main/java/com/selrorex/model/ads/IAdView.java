/*
 * An ad that can be loaded and reports its load state, with a listener interface typed by the ad
 * kind so callbacks receive the concrete ad view.
 */
package com.selrorex.model.ads;

import android.support.annotation.NonNull;

public interface IAdView extends IAdInfo {

    void load();

    boolean isLoading();

    boolean isLoaded();

    interface Listener<T extends IAdView> {
        void onLoaded(@NonNull T adView);

        void onError(@NonNull T adView);

        void onOpened(@NonNull T adView);

        void onClicked(@NonNull T adView);

        void onClosed(@NonNull T adView);
    }
}
