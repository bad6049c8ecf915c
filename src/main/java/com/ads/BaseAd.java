/*
 * Root of the ad classes: it holds the wrapped ad object of type T together with its AdInfo. It
 * also offers a helper that opens a link in a browser.
 */
package com.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

public abstract class BaseAd<T> implements IAd {

    /**
     * The wrapped ad object, shared with subclasses that drive it.
     */
    protected final T ad;

    private final AdInfo info;

    public BaseAd(@NonNull T ad, @NonNull AdInfo info) {
        this.ad = ad;
        this.info = info;
    }

    @NonNull
    @Override
    public final AdInfo info() {
        return info;
    }

    public static void openInBrowser(@NonNull Context context, @NonNull String url) {
        if (!url.startsWith("http"))
            url = "http://" + url;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
