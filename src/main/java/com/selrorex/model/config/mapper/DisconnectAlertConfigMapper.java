/*
 * Turns the disconnect alert setting into an object with a single boolean enable key, and back
 * again.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.config.DisconnectAlertConfig;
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
 * A missing "enable" keeps the alert on, as DisconnectAlertConfig's default does.
 */
public final class DisconnectAlertConfigMapper
        implements JsonDeserializer<DisconnectAlertConfig>,
        JsonSerializer<DisconnectAlertConfig> {

    private static final String KEY_ENABLE = "enable";

    @Override
    public DisconnectAlertConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Non-object input gets the no-argument constructor, which enables the alert. An object
        // without enable passes true as the fallback. So an explicit {"enable":false} is what
        // turns the alert off.
        return json instanceof JsonObject ?
                new DisconnectAlertConfig(GsonUtils.getAsBoolean((JsonObject) json, KEY_ENABLE, true)) : new DisconnectAlertConfig();
    }

    @Override
    public JsonElement serialize(DisconnectAlertConfig src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonConfig = new JsonObject();
        // The flag is always written, even when true, so the JSON states it explicitly and reads
        // back the same.
        jsonConfig.addProperty(KEY_ENABLE, src.isEnable());
        return jsonConfig;
    }
}
