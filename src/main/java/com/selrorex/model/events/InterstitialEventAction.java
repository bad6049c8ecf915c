/*
 * Mutable holder for an interstitial action's force-show flag and ad provider array, filled
 * through setters and read through the interface getters.
 */
package com.selrorex.model.events;

import com.selrorex.model.ads.AdProvider;

public final class InterstitialEventAction extends EventAction implements IInterstitialEventAction {
    private boolean showForce;
    /**
     * Null until setAdProviders runs.
     */
    private AdProvider[] adProviders;

    @Override
    public boolean isShowForce() {
        return showForce;
    }

    @Override
    public AdProvider[] getAdProviders() {
        return adProviders;
    }

    public void setShowForce(boolean showForce) {
        this.showForce = showForce;
    }

    public void setAdProviders(AdProvider[] adProviders) {
        this.adProviders = adProviders;
    }
}
