/*
 * Shared base for the local and remote config repositories, owning the crypt and one Gson instance
 * set up with a custom mapper for each config type. The config class and its top-level mapper are
 * read from ConfigClass and ConfigMapperClass. Both annotations sit on this class and are
 * inherited, so a subclass gets the defaults unless it declares its own. The nested config types
 * use the fixed mappers listed in onGsonBuild.
 */
package com.selrorex.model.config;

import android.support.annotation.NonNull;

import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ads.AdMobNetwork;
import com.selrorex.model.ads.AdProvider;
import com.selrorex.model.ads.AdsConfig;
import com.selrorex.model.ads.BannerAd;
import com.selrorex.model.ads.InterstitialAd;
import com.selrorex.model.application.Location;
import com.selrorex.model.billing.BillingConfig;
import com.selrorex.model.browser_popup.BrowserPopupConfig;
import com.selrorex.model.client.IPsecClientConfig;
import com.selrorex.model.client.OpenVpnClientConfig;
import com.selrorex.model.client.TimerConfig;
import com.selrorex.model.client.VpnClientsConfig;
import com.selrorex.model.config.mapper.AdMobNetworkMapper;
import com.selrorex.model.config.mapper.AdProviderMapper;
import com.selrorex.model.config.mapper.AdsConfigMapper;
import com.selrorex.model.config.mapper.BannerAdMapper;
import com.selrorex.model.config.mapper.BillingConfigMapper;
import com.selrorex.model.config.mapper.BrowserPopupConfigMapper;
import com.selrorex.model.config.mapper.DisconnectAlertConfigMapper;
import com.selrorex.model.config.mapper.EventActionMapper;
import com.selrorex.model.config.mapper.EventMapper;
import com.selrorex.model.config.mapper.IPsecClientConfigMapper;
import com.selrorex.model.config.mapper.InterstitialAdMapper;
import com.selrorex.model.config.mapper.InterstitialEventActionMapper;
import com.selrorex.model.config.mapper.LocationMapper;
import com.selrorex.model.config.mapper.OpenVpnClientConfigMapper;
import com.selrorex.model.config.mapper.PreferencesConfigMapper;
import com.selrorex.model.config.mapper.TimerConfigMapper;
import com.selrorex.model.config.mapper.VibrationConfigMapper;
import com.selrorex.model.config.mapper.VpnClientsConfigMapper;
import com.selrorex.model.config.mapper.WifiAlertConfigMapper;
import com.selrorex.model.events.Event;
import com.selrorex.model.events.EventAction;
import com.selrorex.model.events.InterstitialEventAction;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

@ConfigClass
@ConfigMapperClass
public abstract class ConfigRepository {
    /**
     * Used by subclasses to encrypt outgoing or stored payloads and to decrypt what is read back.
     */
    protected final ICrypt crypt;
    protected final Gson gson;

    /**
     * onGsonBuild runs here, before any subclass constructor body, so an override must not read
     * the subclass's own fields because they are still unset.
     */
    protected ConfigRepository(@NonNull ICrypt crypt) {
        this.crypt = crypt;
        // serializeNulls writes null fields as JSON null instead of dropping them.
        GsonBuilder builder = new GsonBuilder().serializeNulls();
        onGsonBuild(builder);
        gson = builder.create();
    }

    /**
     * Subclasses may override this to add adapters, but skipping the super call loses every
     * registration below.
     */
    protected void onGsonBuild(@NonNull GsonBuilder builder) {
        try {
            // registerTypeHierarchyAdapter also covers subclasses of the config class. The mapper
            // is created by reflection and needs an accessible no-arg constructor. Any failure,
            // including a mapper that Gson rejects as an adapter, is rethrown unchecked and stops
            // construction.
            builder.registerTypeHierarchyAdapter(getClass().getAnnotation(ConfigClass.class).value(), getClass().getAnnotation(ConfigMapperClass.class).value().newInstance());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // registerTypeAdapter matches only the exact class, so a subclass of any of these types
        // falls back to Gson's reflective handling unless it gets its own registration.
        builder
                .registerTypeAdapter(Location.class, new LocationMapper())
                .registerTypeAdapter(Event.class, new EventMapper())
                .registerTypeAdapter(EventAction.class, new EventActionMapper())
                .registerTypeAdapter(InterstitialEventAction.class, new InterstitialEventActionMapper())
                .registerTypeAdapter(AdsConfig.class, new AdsConfigMapper())
                .registerTypeAdapter(AdMobNetwork.class, new AdMobNetworkMapper())
                .registerTypeAdapter(BannerAd.class, new BannerAdMapper())
                .registerTypeAdapter(InterstitialAd.class, new InterstitialAdMapper())
                .registerTypeAdapter(AdProvider.class, new AdProviderMapper())
                .registerTypeAdapter(BrowserPopupConfig.class, new BrowserPopupConfigMapper())
                .registerTypeAdapter(VpnClientsConfig.class, new VpnClientsConfigMapper())
                .registerTypeAdapter(OpenVpnClientConfig.class, new OpenVpnClientConfigMapper())
                .registerTypeAdapter(IPsecClientConfig.class, new IPsecClientConfigMapper())
                .registerTypeAdapter(TimerConfig.class, new TimerConfigMapper())
                .registerTypeAdapter(BillingConfig.class, new BillingConfigMapper())
                .registerTypeAdapter(PreferencesConfig.class, new PreferencesConfigMapper())
                .registerTypeAdapter(VibrationConfig.class, new VibrationConfigMapper())
                .registerTypeAdapter(DisconnectAlertConfig.class, new DisconnectAlertConfigMapper())
                .registerTypeAdapter(WifiAlertConfig.class, new WifiAlertConfigMapper());
    }
}
