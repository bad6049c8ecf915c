package com.selrorex.model.config.mapper;

import com.selrorex.model.config.VibrationConfig;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * VibrationConfig has no fields yet: it is written as an empty object and read back as a new one.
 */
public final class VibrationConfigMapper
        implements JsonDeserializer<VibrationConfig>,
        JsonSerializer<VibrationConfig> {

    @Override
    public VibrationConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Nothing is read from the JSON, so null, a primitive or an array all come back as a fresh
        // VibrationConfig without error.
        return new VibrationConfig();
    }

    @Override
    public JsonElement serialize(VibrationConfig src, Type typeOfSrc, JsonSerializationContext context) {
        // The source is never looked at, so every instance is written as the same empty object.
        return new JsonObject();
    }
}
