/*
 * Lifecycle shared by every ad format: load, show, close and destroy, plus a Listener through
 * which the classes here report opened, clicked and closed events.
 */
package com.ads;

import android.support.annotation.NonNull;

public interface IAd {

    @NonNull AdInfo info();

    void load();

    void show();

    void close();

    void destroy();

    interface Listener<Ad extends IAd> {

        void onAdLoaded(@NonNull Ad ad);

        void onAdOpened(@NonNull Ad ad);

        void onAdClicked(@NonNull Ad ad);

        void onAdClosed(@NonNull Ad ad);

        void onAdError(@NonNull Ad ad, @NonNull AdError error);
    }
}
