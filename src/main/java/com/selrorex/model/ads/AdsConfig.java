/*
 * Holds the ad configuration as a plain bean: settings for each network looked up by network type,
 * plus the banner and interstitial slots, each with its ordered providers.
 */
package com.selrorex.model.ads;

import java.util.HashMap;
import java.util.Map;

public final class AdsConfig {

    /**
     * Starts as an empty map, so lookups work before any networks are set; setNetworks replaces
     * it.
     */
    private Map<AdNetwork.Type, AdNetwork> networks = new HashMap<>();
    private BannerAd bannerAd;
    private InterstitialAd interstitialAd;

    public Map<AdNetwork.Type, AdNetwork> getNetworks() {
        return networks;
    }

    public void setNetworks(Map<AdNetwork.Type, AdNetwork> networks) {
        this.networks = networks;
    }

    public BannerAd getBannerAd() {
        return bannerAd;
    }

    public void setBannerAd(BannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }
}
