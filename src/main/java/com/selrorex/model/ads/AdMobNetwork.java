package com.selrorex.model.ads;

/**
 * AdMob's settings: the app's id with AdMob.
 */
public final class AdMobNetwork extends AdNetwork {

    /**
     * Null until set; nothing here checks its form.
     */
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
