/*
 * Extends the shared ad mapper for interstitial ads, adding one key, minIntervalMillis, on top of
 * whatever fields the parent reads and writes.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.ads.InterstitialAd;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public final class InterstitialAdMapper extends AdMapper<InterstitialAd> {

    private static final String KEY_MIN_INTERVAL_MILLIS = "minIntervalMillis";

    @Override
    public InterstitialAd deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The parent builds the instance and fills the common ad fields first; this method only
        // adds the interval.
        InterstitialAd ad = super.deserialize(json, typeOfT, context);
        if (json instanceof JsonObject) {
            // 0L is passed as the fallback argument for the interval.
            ad.setMinIntervalMillis(GsonUtils.getAsLong((JsonObject) json, KEY_MIN_INTERVAL_MILLIS, 0L));
        }
        return ad;
    }

    @Override
    public JsonElement serialize(InterstitialAd src, Type typeOfSrc, JsonSerializationContext context) {
        // The cast requires the parent to return a JsonObject so the extra property can be added
        // to it.
        JsonObject jsonAd = (JsonObject) super.serialize(src, typeOfSrc, context);
        jsonAd.addProperty(KEY_MIN_INTERVAL_MILLIS, src.getMinIntervalMillis());
        return jsonAd;
    }
}
