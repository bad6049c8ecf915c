/*
 * Base for banners shown inside the host's own layout, where the View's visibility is the whole
 * state. The view is GONE after construction and after load, VISIBLE after show, and GONE again
 * after close. show and close report onAdOpened and onAdClosed to the optional listener.
 */
package com.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class BaseBannerAd<T extends View> extends BaseAd<T> implements IBannerAd {

    @Nullable
    protected IAd.Listener<IBannerAd> listener;

    public BaseBannerAd(@NonNull T ad, @NonNull AdInfo info) {
        super(ad, info);

        // Hidden from the start so the banner takes no layout space until show is called.
        this.ad.setVisibility(View.GONE);
    }

    @Override
    public final void setListener(@Nullable IAd.Listener<IBannerAd> listener) {
        this.listener = listener;
    }

    @Override
    public final View view() {
        return this.ad;
    }

    @Override
    public void load() {
        // Only hides the view again. Nothing is reported to the listener here.
        this.ad.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        this.ad.setVisibility(View.VISIBLE);

        if (listener != null)
            listener.onAdOpened(this);
    }

    @Override
    public void close() {
        this.ad.setVisibility(View.GONE);

        if (listener != null)
            listener.onAdClosed(this);
    }
}
