/*
 * Mutable bag of app configuration values that the rest of the code reads through IConfig and
 * fills through plain setters. The constructor gives only some fields defaults. The domain list,
 * user service domain, analytics id, both location arrays and the events stay null until a setter
 * supplies them. No value is checked or copied, so every getter returns the exact object or array
 * that was last stored.
 */
package com.selrorex.model.config;

import com.selrorex.model.ads.AdsConfig;
import com.selrorex.model.application.ILocation;
import com.selrorex.model.billing.BillingConfig;
import com.selrorex.model.billing.IBillingConfig;
import com.selrorex.model.browser_popup.BrowserPopupConfig;
import com.selrorex.model.browser_popup.IBrowserPopupConfig;
import com.selrorex.model.client.ITimerConfig;
import com.selrorex.model.client.TimerConfig;
import com.selrorex.model.client.VpnClientsConfig;
import com.selrorex.model.events.IEvent;

import java.util.concurrent.TimeUnit;

public class Config implements IConfig {
    /**
     * Candidate server base URLs that ConfigUseCase.loadConfig picks from at random, so this must
     * be non-null and non-empty before any load is attempted.
     */
    private String[] domains;
    private String userServiceDomain;
    private String whatIsMyIpUrl;
    private String analyticsId;
    private ILocation[] freeLocations;
    private ILocation[] fullLocations;
    /**
     * Minimum gap between non-forced remote loads, compared against the time elapsed since the
     * last load in ConfigUseCase.loadConfig.
     */
    private long loadIntervalMillis;
    private IEvent[] events;
    private AdsConfig adsConfig;
    private IBrowserPopupConfig browserPopupConfig;
    private VpnClientsConfig vpnClientsConfig;
    private ITimerConfig timerConfig;
    private IBillingConfig billingConfig;
    private PreferencesConfig preferencesConfig;
    private WifiAlertConfig wifiAlertConfig;

    /**
     * Each nested config gets a fresh instance, so two Config objects never share their default
     * sub-configs.
     */
    public Config() {
        setWhatIsMyIpUrl("http://whatismyip.li");
        // One hour is 3,600,000 ms, so with this default a non-forced load runs at most once per
        // hour.
        setLoadIntervalMillis(TimeUnit.HOURS.toMillis(1));
        setAdsConfig(new AdsConfig());
        setBrowserPopupConfig(new BrowserPopupConfig());
        setVpnClientsConfig(new VpnClientsConfig());
        setTimerConfig(new TimerConfig());
        setBillingConfig(new BillingConfig());
        // The two boolean flags go to PreferencesConfig as given, together with fresh vibration
        // and disconnect alert sub-configs.
        setPreferencesConfig(new PreferencesConfig(false, true, new VibrationConfig(), new DisconnectAlertConfig()));
        setWifiAlertConfig(new WifiAlertConfig());
    }

    @Override
    public String[] getDomains() {
        // Returns the stored array itself, not a copy, so changing its elements changes this
        // config.
        return domains;
    }

    @Override
    public String getUserServiceDomain() {
        return userServiceDomain;
    }

    @Override
    public String getWhatIsMyIpUrl() {
        return whatIsMyIpUrl;
    }

    @Override
    public String getAnalyticsId() {
        return analyticsId;
    }

    @Override
    public ILocation[] getFreeLocations() {
        return freeLocations;
    }

    @Override
    public ILocation[] getFullLocations() {
        return fullLocations;
    }

    @Override
    public long getLoadIntervalMillis() {
        return loadIntervalMillis;
    }

    @Override
    public IEvent[] getEvents() {
        return events;
    }

    @Override
    public AdsConfig getAdsConfig() {
        return adsConfig;
    }

    @Override
    public IBrowserPopupConfig getBrowserPopupConfig() {
        return browserPopupConfig;
    }

    @Override
    public VpnClientsConfig getVpnClientsConfig() {
        return vpnClientsConfig;
    }

    @Override
    public ITimerConfig getTimerConfig() {
        return timerConfig;
    }

    @Override
    public IBillingConfig getBillingConfig() {
        return billingConfig;
    }

    @Override
    public PreferencesConfig getPreferencesConfig() {
        return preferencesConfig;
    }

    @Override
    public WifiAlertConfig getWifiAlertConfig() {
        return wifiAlertConfig;
    }

    /**
     * Setters store references as given and run no checks, so callers must keep values consistent,
     * for example by giving a non-empty domains array.
     */
    public void setDomains(String[] domains) {
        this.domains = domains;
    }

    public void setUserServiceDomain(String userServiceDomain) {
        this.userServiceDomain = userServiceDomain;
    }

    public void setWhatIsMyIpUrl(String whatIsMyIpUrl) {
        this.whatIsMyIpUrl = whatIsMyIpUrl;
    }

    public void setAnalyticsId(String analyticsId) {
        this.analyticsId = analyticsId;
    }

    public void setFreeLocations(ILocation[] freeLocations) {
        this.freeLocations = freeLocations;
    }

    public void setFullLocations(ILocation[] fullLocations) {
        this.fullLocations = fullLocations;
    }

    /**
     * The value is in milliseconds, and zero or a negative value makes every loadConfig call go to
     * the server.
     */
    public void setLoadIntervalMillis(long loadIntervalMillis) {
        this.loadIntervalMillis = loadIntervalMillis;
    }

    public void setEvents(IEvent[] events) {
        this.events = events;
    }

    public void setAdsConfig(AdsConfig adsConfig) {
        this.adsConfig = adsConfig;
    }

    public void setBrowserPopupConfig(IBrowserPopupConfig browserPopupConfig) {
        this.browserPopupConfig = browserPopupConfig;
    }

    public void setVpnClientsConfig(VpnClientsConfig vpnClientsConfig) {
        this.vpnClientsConfig = vpnClientsConfig;
    }

    public void setTimerConfig(ITimerConfig timerConfig) {
        this.timerConfig = timerConfig;
    }

    public void setBillingConfig(IBillingConfig billingConfig) {
        this.billingConfig = billingConfig;
    }

    public void setPreferencesConfig(PreferencesConfig preferencesConfig) {
        this.preferencesConfig = preferencesConfig;
    }

    public void setWifiAlertConfig(WifiAlertConfig wifiAlertConfig) {
        this.wifiAlertConfig = wifiAlertConfig;
    }
}
