// Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served: not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Loads a native content ad for a unit id and hands it to the content listener.
 */
public final class AdLoader {

    private final String unitId;
    private final AdListener listener;
    private final NativeContentAd.OnContentAdLoadedListener contentListener;

    private AdLoader(Builder builder) {
        this.unitId = builder.unitId;
        this.listener = builder.listener;
        this.contentListener = builder.contentListener;
    }

    public void loadAd(AdRequest request) {
        request.load(unitId, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (contentListener != null)
                    contentListener.onContentAdLoaded(new NativeContentAd(unitId));
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null)
                    listener.onAdFailedToLoad(errorCode);
            }
        });
    }

    public static final class Builder {

        private final String unitId;
        private AdListener listener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;

        /**
         * The context is dropped in this stub, while the SDK's builder uses it to load ads.
         */
        public Builder(Context context, String unitId) {
            this.unitId = unitId;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener contentListener) {
            this.contentListener = contentListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
