/*
 * Interstitial configuration adding a minimum gap in milliseconds between shows, 0 by default.
 */
package com.selrorex.model.ads;

public final class InterstitialAd extends Ad {

    private long minIntervalMillis;

    public long getMinIntervalMillis() {
        return minIntervalMillis;
    }

    public void setMinIntervalMillis(long minIntervalMillis) {
        this.minIntervalMillis = minIntervalMillis;
    }

}
