/*
 * Banner ad that exposes its View so callers can add it to their own layout.
 */
package com.ads;

import android.support.annotation.Nullable;
import android.view.View;

public interface IBannerAd extends IAd {

    void setListener(@Nullable Listener<IBannerAd> listener);

    View view();
}
