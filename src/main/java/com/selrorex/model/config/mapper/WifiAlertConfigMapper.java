package com.selrorex.model.config.mapper;

import com.selrorex.model.config.WifiAlertConfig;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * WifiAlertConfig has no fields yet: it is written as an empty object and read back as a new one.
 */
public final class WifiAlertConfigMapper
        implements JsonDeserializer<WifiAlertConfig>,
        JsonSerializer<WifiAlertConfig> {

    @Override
    public WifiAlertConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Nothing is read from the JSON, so null, a primitive or an array all come back as a fresh
        // WifiAlertConfig without error.
        return new WifiAlertConfig();
    }

    @Override
    public JsonElement serialize(WifiAlertConfig src, Type typeOfSrc, JsonSerializationContext context) {
        // The source is never looked at, so every instance is written as the same empty object.
        return new JsonObject();
    }
}
