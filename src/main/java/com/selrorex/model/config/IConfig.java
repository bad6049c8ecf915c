/*
 * Read-only view of the app configuration that ConfigUseCase hands to callers and observers;
 * Config implements it with plain fields.
 */
package com.selrorex.model.config;

import com.selrorex.model.ads.AdsConfig;
import com.selrorex.model.application.ILocation;
import com.selrorex.model.billing.IBillingConfig;
import com.selrorex.model.browser_popup.IBrowserPopupConfig;
import com.selrorex.model.client.ITimerConfig;
import com.selrorex.model.client.VpnClientsConfig;
import com.selrorex.model.events.IEvent;

public interface IConfig {
    String[] getDomains();

    String getUserServiceDomain();

    String getWhatIsMyIpUrl();

    String getAnalyticsId();

    ILocation[] getFreeLocations();

    ILocation[] getFullLocations();

    /**
     * In milliseconds; ConfigUseCase skips non-forced loads until this much time has passed since
     * the last one.
     */
    long getLoadIntervalMillis();

    IEvent[] getEvents();

    AdsConfig getAdsConfig();

    IBrowserPopupConfig getBrowserPopupConfig();

    VpnClientsConfig getVpnClientsConfig();

    ITimerConfig getTimerConfig();

    IBillingConfig getBillingConfig();

    PreferencesConfig getPreferencesConfig();

    WifiAlertConfig getWifiAlertConfig();
}
