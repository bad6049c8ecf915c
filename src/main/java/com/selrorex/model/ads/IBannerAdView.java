/*
 * A banner ad whose view is placed into a layout and released with destroy, its listener fixed to
 * banner ad views.
 */
package com.selrorex.model.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public interface IBannerAdView extends IAdView {

    void setListener(@Nullable Listener listener);

    @NonNull
    View banner();

    void destroy();

    interface Listener extends IAdView.Listener<IBannerAdView> {
    }
}
