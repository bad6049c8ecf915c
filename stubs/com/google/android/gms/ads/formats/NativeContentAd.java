// Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served: not the real SDK.
package com.google.android.gms.ads.formats;

/**
 * A native content ad: the stand-in's plain placeholder text, naming the unit it was loaded for.
 */
public final class NativeContentAd {

    private String unitId;

    public NativeContentAd(String unitId) {
        this.unitId = unitId;
    }

    public CharSequence getHeadline() {
        return unitId != null ? "Ad" : null;
    }

    public CharSequence getBody() {
        return unitId != null ? "An ad of unit " + unitId : null;
    }

    public CharSequence getAdvertiser() {
        return unitId != null ? "www.example.com" : null;
    }

    public CharSequence getCallToAction() {
        return unitId != null ? "Open" : null;
    }

    public void destroy() {
        unitId = null;
    }

    public interface OnContentAdLoadedListener {

        void onContentAdLoaded(NativeContentAd ad);
    }
}
