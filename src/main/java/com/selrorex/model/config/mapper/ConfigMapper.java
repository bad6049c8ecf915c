/*
 * Maps a configuration JSON object onto a Config subclass and back, using the same fifteen keys in
 * both directions. deserialize creates an instance of whichever class Gson asked for and reads
 * scalar fields through GsonUtils. It delegates each nested section to the Gson context, so any
 * adapter registered for those classes, such as an ads mapper, takes part. serialize writes the
 * same fields in the same order, so a config it writes can be read back by this class.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.ads.AdsConfig;
import com.selrorex.model.application.ILocation;
import com.selrorex.model.application.Location;
import com.selrorex.model.billing.BillingConfig;
import com.selrorex.model.billing.IBillingConfig;
import com.selrorex.model.browser_popup.BrowserPopupConfig;
import com.selrorex.model.browser_popup.IBrowserPopupConfig;
import com.selrorex.model.client.ITimerConfig;
import com.selrorex.model.client.TimerConfig;
import com.selrorex.model.client.VpnClientsConfig;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.PreferencesConfig;
import com.selrorex.model.config.WifiAlertConfig;
import com.selrorex.model.events.Event;
import com.selrorex.model.events.IEvent;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * One mapper serves every Config subclass: the class actually built comes from the Type passed at
 * call time, not from C.
 */
public class ConfigMapper<C extends Config>
        implements JsonDeserializer<C>,
        JsonSerializer<C> {

    private static final String KEY_DOMAINS = "domains";
    private static final String KEY_ANALYTICS_ID = "analyticsId";
    private static final String KEY_ADS_CONFIG = "ads";
    private static final String KEY_BROWSER_POPUP_CONFIG = "browserPopup";
    /**
     * JSON keys do not always match the setter names: billing lives under "purchases" and the VPN
     * client settings under "protocols".
     */
    private static final String KEY_BILLING_CONFIG = "purchases";
    private static final String KEY_VPN_CLIENTS_CONFIG = "protocols";
    private static final String KEY_USER_SERVICE_DOMAIN = "userServiceDomain";
    private static final String KEY_WHAT_IS_MY_IP_URL = "whatIsMyIpUrl";
    private static final String KEY_LOAD_INTERVAL_MILLIS = "loadIntervalMillis";
    private static final String KEY_FREE_LOCATIONS = "freeLocations";
    private static final String KEY_FULL_LOCATIONS = "fullLocations";
    private static final String KEY_EVENTS = "events";
    private static final String KEY_TIMER_CONFIG = "timer";
    private static final String KEY_PREFERENCES_CONFIG = "preferences";
    private static final String KEY_WIFI_ALERT_CONFIG = "wifiAlert";

    @Override
    public C deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        C config;
        try {
            // typeOfT must be a Class with an accessible no-argument constructor. A
            // ParameterizedType fails the cast, and that failure and constructor errors are both
            // rethrown as JsonParseException.
            config = ((Class<C>) typeOfT).newInstance();
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
        // When the input is not an object, the new instance is returned holding only its
        // constructor defaults.
        if (json instanceof JsonObject) {
            JsonObject jsonConfig = (JsonObject) json;
            // Nested values are read as concrete classes such as Location[] or Event[] even where
            // the setter takes an interface array, so Gson has a concrete type to build.
            config.setDomains((String[]) context.deserialize(jsonConfig.getAsJsonArray(KEY_DOMAINS), String[].class));
            config.setLoadIntervalMillis(GsonUtils.getAsLong(jsonConfig, KEY_LOAD_INTERVAL_MILLIS));
            config.setUserServiceDomain(GsonUtils.getAsString(jsonConfig, KEY_USER_SERVICE_DOMAIN));
            config.setWhatIsMyIpUrl(GsonUtils.getAsString(jsonConfig, KEY_WHAT_IS_MY_IP_URL));
            // analyticsId is the only string read through the overload that takes an explicit null
            // as its extra argument.
            config.setAnalyticsId(GsonUtils.getAsString(jsonConfig, KEY_ANALYTICS_ID, null));
            config.setFreeLocations((ILocation[]) context.deserialize(jsonConfig.get(KEY_FREE_LOCATIONS), Location[].class));
            config.setFullLocations((ILocation[]) context.deserialize(jsonConfig.get(KEY_FULL_LOCATIONS), Location[].class));
            config.setEvents((IEvent[]) context.deserialize(jsonConfig.get(KEY_EVENTS), Event[].class));
            config.setAdsConfig((AdsConfig) context.deserialize(jsonConfig.get(KEY_ADS_CONFIG), AdsConfig.class));
            config.setBrowserPopupConfig((IBrowserPopupConfig) context.deserialize(jsonConfig.get(KEY_BROWSER_POPUP_CONFIG), BrowserPopupConfig.class));
            config.setVpnClientsConfig((VpnClientsConfig) context.deserialize(jsonConfig.get(KEY_VPN_CLIENTS_CONFIG), VpnClientsConfig.class));
            config.setTimerConfig((ITimerConfig) context.deserialize(jsonConfig.get(KEY_TIMER_CONFIG), TimerConfig.class));
            config.setBillingConfig((IBillingConfig) context.deserialize(jsonConfig.get(KEY_BILLING_CONFIG), BillingConfig.class));
            config.setPreferencesConfig((PreferencesConfig) context.deserialize(jsonConfig.get(KEY_PREFERENCES_CONFIG), PreferencesConfig.class));
            config.setWifiAlertConfig((WifiAlertConfig) context.deserialize(jsonConfig.get(KEY_WIFI_ALERT_CONFIG), WifiAlertConfig.class));
        }
        return config;
    }

    @Override
    public JsonElement serialize(C src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonConfig = new JsonObject();
        // Each nested value is serialized with the same concrete class used when reading, so the
        // output has the shape deserialize expects.
        jsonConfig.add(KEY_DOMAINS, context.serialize(src.getDomains(), String[].class));
        // Scalars are added as plain properties in the same order deserialize reads them.
        jsonConfig.addProperty(KEY_LOAD_INTERVAL_MILLIS, src.getLoadIntervalMillis());
        jsonConfig.addProperty(KEY_USER_SERVICE_DOMAIN, src.getUserServiceDomain());
        jsonConfig.addProperty(KEY_WHAT_IS_MY_IP_URL, src.getWhatIsMyIpUrl());
        jsonConfig.addProperty(KEY_ANALYTICS_ID, src.getAnalyticsId());
        jsonConfig.add(KEY_FREE_LOCATIONS, context.serialize(src.getFreeLocations(), Location[].class));
        jsonConfig.add(KEY_FULL_LOCATIONS, context.serialize(src.getFullLocations(), Location[].class));
        jsonConfig.add(KEY_EVENTS, context.serialize(src.getEvents(), Event[].class));
        jsonConfig.add(KEY_ADS_CONFIG, context.serialize(src.getAdsConfig(), AdsConfig.class));
        jsonConfig.add(KEY_BROWSER_POPUP_CONFIG, context.serialize(src.getBrowserPopupConfig(), BrowserPopupConfig.class));
        jsonConfig.add(KEY_VPN_CLIENTS_CONFIG, context.serialize(src.getVpnClientsConfig(), VpnClientsConfig.class));
        jsonConfig.add(KEY_TIMER_CONFIG, context.serialize(src.getTimerConfig(), TimerConfig.class));
        jsonConfig.add(KEY_BILLING_CONFIG, context.serialize(src.getBillingConfig(), BillingConfig.class));
        jsonConfig.add(KEY_PREFERENCES_CONFIG, context.serialize(src.getPreferencesConfig(), PreferencesConfig.class));
        jsonConfig.add(KEY_WIFI_ALERT_CONFIG, context.serialize(src.getWifiAlertConfig(), WifiAlertConfig.class));
        return jsonConfig;
    }
}
