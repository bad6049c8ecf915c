// Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served: not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A request for an ad. The stand-in needs no network: a request with a unit id loads, one without
 * fails with ERROR_CODE_INVALID_REQUEST; either answer comes on the main looper.
 */
public final class AdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    void load(final String unitId, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(unitId)) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    /**
     * What a loaded banner or interstitial shows: a plain placeholder.
     */
    static TextView placeholder(Context context) {
        final TextView text = new TextView(context);
        text.setText("Ad");
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.rgb(255, 214, 102));
        return text;
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
