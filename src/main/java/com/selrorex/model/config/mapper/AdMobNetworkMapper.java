/*
 * Converts an AdMob network to and from a JSON object that holds only its app id.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.ads.AdMobNetwork;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class AdMobNetworkMapper
        implements JsonDeserializer<AdMobNetwork>,
        JsonSerializer<AdMobNetwork> {

    private static final String KEY_APP_ID = "appId";

    @Override
    public AdMobNetwork deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A fresh network is returned even for non-object input. In that case setAppId is never
        // called, and the app id keeps whatever value AdMobNetwork starts with.
        AdMobNetwork network = new AdMobNetwork();
        if (json instanceof JsonObject) {
            network.setAppId(GsonUtils.getAsString((JsonObject) json, KEY_APP_ID));
        }
        return network;
    }

    @Override
    public JsonElement serialize(AdMobNetwork src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonNetwork = new JsonObject();
        // addProperty writes a null app id as JSON null, so the key is always present in the
        // output.
        jsonNetwork.addProperty(KEY_APP_ID, src.getAppId());
        return jsonNetwork;
    }
}
