// Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served: not the real SDK.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * A full-screen ad, shown once per load as a plain placeholder dialog: a tap on it counts as the
 * user leaving for the ad, dismissing it closes the ad.
 */
public final class InterstitialAd {

    private final Context context;
    private String unitId;
    private AdListener listener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub, loading with no unit id set fails through onAdFailedToLoad. The SDK's
     * InterstitialAd throws IllegalStateException when loadAd is called before setAdUnitId.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        loaded = false;
        request.load(unitId, new AdListener() {
            @Override
            public void onAdLoaded() {
                loading = false;
                loaded = true;
                if (listener != null)
                    listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loading = false;
                if (listener != null)
                    listener.onAdFailedToLoad(errorCode);
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;

        final TextView text = AdRequest.placeholder(context);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAdLeftApplication();
            }
        });

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(text);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null)
                    listener.onAdClosed();
            }
        });
        dialog.show();
        if (listener != null)
            listener.onAdOpened();
    }
}
