package com.selrorex.model.ads;

/**
 * An ad network's own settings, keyed in AdsConfig by its type.
 */
public abstract class AdNetwork {

    /**
     * Used as the key of AdsConfig networks and as the AdProvider type. AD_MOB is the only one.
     */
    public enum Type {
        AD_MOB
    }
}
