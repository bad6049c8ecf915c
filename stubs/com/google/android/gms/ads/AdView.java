// Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served: not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A banner. Loaded, it shows a plain placeholder of its size; a tap on it counts as the user
 * leaving for the ad.
 */
public class AdView extends FrameLayout {

    private String unitId;
    private AdSize size = AdSize.BANNER;
    private AdListener listener;
    private boolean loading;

    public AdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && getChildCount() > 0)
                    listener.onAdLeftApplication();
            }
        });
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdSize(AdSize size) {
        this.size = size;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        request.load(unitId, new AdListener() {
            @Override
            public void onAdLoaded() {
                loading = false;
                removeAllViews();
                addView(AdRequest.placeholder(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT,
                        (int) (size.getHeight() * getResources().getDisplayMetrics().density)));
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

    /**
     * pause and resume do nothing in this stub, whereas the SDK's AdView pauses and resumes its ad
     * refresh and processing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
