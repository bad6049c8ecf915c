package com.selrorex.model.config.mapper;

import com.selrorex.model.browser_popup.BrowserPopupConfig;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * BrowserPopupConfig has no fields yet: it is written as an empty object and read back as a new one.
 */
public final class BrowserPopupConfigMapper
        implements JsonDeserializer<BrowserPopupConfig>,
        JsonSerializer<BrowserPopupConfig> {

    @Override
    public BrowserPopupConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The json is ignored, so any value, even a non-object, reads as a new config.
        return new BrowserPopupConfig();
    }

    @Override
    public JsonElement serialize(BrowserPopupConfig src, Type typeOfSrc, JsonSerializationContext context) {
        // Nothing of src is written, so a field added to the config would be lost unless mapped
        // here.
        return new JsonObject();
    }
}
