/*
 * Builds an AdProvider from an object with type and unitId keys, and writes one back in the same
 * form. Every failure to read becomes a null provider rather than an exception.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.ads.AdNetwork;
import com.selrorex.model.ads.AdProvider;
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
 * Maps a provider as its network's constant name and its unit id; a network this app doesn't know
 * reads as null, so that provider is never chosen.
 */
public final class AdProviderMapper
        implements JsonDeserializer<AdProvider>,
        JsonSerializer<AdProvider> {

    private static final String KEY_TYPE = "type";
    private static final String KEY_UNIT_ID = "unitId";

    @Override
    public AdProvider deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json instanceof JsonObject) {
            JsonObject jsonProvider = (JsonObject) json;
            try {
                // Enum valueOf throws IllegalArgumentException for a name with no matching
                // constant, and NullPointerException for a null name. Both are caught, so
                // {"type":"FOO"} gives null. A missing unitId is passed as an empty string.
                return new AdProvider(AdNetwork.Type.valueOf(GsonUtils.getAsString(jsonProvider, KEY_TYPE)),
                        GsonUtils.getAsString(jsonProvider, KEY_UNIT_ID, ""));
            } catch (IllegalArgumentException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public JsonElement serialize(AdProvider src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonProvider = new JsonObject();
        // The type is written by its constant name, the form valueOf reads back, and it must be
        // non-null here.
        jsonProvider.addProperty(KEY_TYPE, src.getType().name());
        jsonProvider.addProperty(KEY_UNIT_ID, src.getUnitId());
        return jsonProvider;
    }
}
