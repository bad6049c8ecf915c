package com.selrorex.model.ads;

/**
 * An ad slot and the providers that may fill it, the first of them preferred.
 */
public abstract class Ad {

    public enum Type {
        BANNER,
        INTERSTITIAL
    }

    /**
     * Null until set. The array is kept and handed out without copying.
     */
    private AdProvider[] providers;

    public AdProvider[] getProviders() {
        return providers;
    }

    public void setProviders(AdProvider[] providers) {
        this.providers = providers;
    }
}
