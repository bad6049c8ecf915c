/*
 * Converts the ads section of the configuration JSON to and from an AdsConfig using three keys: a
 * map of ad networks, a banner ad and an interstitial ad. The public deserialize and serialize
 * methods hand the banner and interstitial to the Gson context. They pass the networks object to
 * the private overloads of the same names, which turn its keys into AdNetwork.Type constants and
 * pick a concrete network class for each. Only the AD_MOB constant is mapped in either direction,
 * so other network entries are dropped.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.ads.AdMobNetwork;
import com.selrorex.model.ads.AdNetwork;
import com.selrorex.model.ads.AdsConfig;
import com.selrorex.model.ads.BannerAd;
import com.selrorex.model.ads.InterstitialAd;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class AdsConfigMapper
        implements JsonDeserializer<AdsConfig>,
        JsonSerializer<AdsConfig> {

    private static final String KEY_NETWORKS = "networks";
    private static final String KEY_BANNER = "banner";
    private static final String KEY_INTERSTITIAL = "interstitial";

    @Override
    public AdsConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A non-object input such as JSON null still returns this empty AdsConfig rather than
        // null.
        AdsConfig config = new AdsConfig();
        if (json instanceof JsonObject) {
            JsonObject jsonConfig = (JsonObject) json;
            // Resolves to the private two-argument overload below, not a recursive call to this
            // method.
            config.setNetworks(deserialize(jsonConfig.get(KEY_NETWORKS), context));
            config.setBannerAd(context.deserialize(jsonConfig.get(KEY_BANNER), BannerAd.class));
            config.setInterstitialAd(context.deserialize(jsonConfig.get(KEY_INTERSTITIAL), InterstitialAd.class));
        }
        return config;
    }

    @Override
    public JsonElement serialize(AdsConfig src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonConfig = new JsonObject();
        jsonConfig.add(KEY_NETWORKS, serialize(src.getNetworks(), context));
        jsonConfig.add(KEY_BANNER, context.serialize(src.getBannerAd(), BannerAd.class));
        jsonConfig.add(KEY_INTERSTITIAL, context.serialize(src.getInterstitialAd(), InterstitialAd.class));
        return jsonConfig;
    }

    /**
     * Each key must equal a Type constant's name exactly, because valueOf is case-sensitive. For
     * example, "AD_MOB" maps, while "adMob" throws and is logged and skipped, so one bad key does
     * not stop the remaining entries.
     */
    private Map<AdNetwork.Type, AdNetwork> deserialize(JsonElement json, JsonDeserializationContext context) throws JsonParseException {
        Map<AdNetwork.Type, AdNetwork> networks = new HashMap<>();
        if (json instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) json).entrySet()) {
                try {
                    AdNetwork.Type type = AdNetwork.Type.valueOf(entry.getKey());
                    // Only AD_MOB has a concrete class to deserialize into; any other recognised
                    // constant falls to the empty default and is left out of the map.
                    switch (type) {
                        case AD_MOB:
                            networks.put(
                                    type,
                                    context.deserialize(entry.getValue(), AdMobNetwork.class)
                            );
                            break;
                        default:
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        return networks;
    }

    /**
     * Keys are written with name(), so the output reads back through valueOf above. The value is
     * serialized as AdMobNetwork so that class's fields and adapter are used.
     */
    private JsonElement serialize(Map<AdNetwork.Type, AdNetwork> networks, JsonSerializationContext context) throws JsonParseException {
        JsonObject jsonNetworks = new JsonObject();
        for (Map.Entry<AdNetwork.Type, AdNetwork> entry : networks.entrySet()) {
            switch (entry.getKey()) {
                case AD_MOB:
                    jsonNetworks.add(
                            entry.getKey().name(),
                            context.serialize(entry.getValue(), AdMobNetwork.class)
                    );
                    break;
                default:
            }
        }
        return jsonNetworks;
    }
}
