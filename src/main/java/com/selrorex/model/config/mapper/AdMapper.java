/*
 * Reads and writes any Ad subclass as a JSON object holding a single providers array, so
 * subclasses such as BannerAdMapper only fix the type parameter.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.ads.Ad;
import com.selrorex.model.ads.AdProvider;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Shared mapping of an ad's providers; the concrete ad class comes from the requested type, as in
 * ConfigMapper.
 */
public abstract class AdMapper<T extends Ad>
        implements JsonDeserializer<T>,
        JsonSerializer<T> {

    private static final String KEY_PROVIDERS = "providers";

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        T ad;
        // The instance is created reflectively from typeOfT. This works only when the requested
        // type is a plain Class with an accessible no-argument constructor. A parameterized type
        // fails the cast, and any such failure is rethrown as JsonParseException.
        try {
            //noinspection unchecked
            ad = ((Class<T>) typeOfT).newInstance();
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
        // Input that is not an object still yields an ad, just with its providers left unset.
        if (json instanceof JsonObject) {
            ad.setProviders((AdProvider[]) context.deserialize(((JsonObject) json).get(KEY_PROVIDERS), AdProvider[].class));
        }
        return ad;
    }

    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonAd = new JsonObject();
        jsonAd.add(KEY_PROVIDERS, context.serialize(src.getProviders(), AdProvider[].class));
        return jsonAd;
    }
}
