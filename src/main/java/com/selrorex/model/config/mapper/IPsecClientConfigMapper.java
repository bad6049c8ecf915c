/*
 * Copies the IPsec client's username and password between an IPsecClientConfig and a JSON object
 * with those two keys. Reading starts from a new config and leaves it unchanged for non-object
 * input.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.client.IPsecClientConfig;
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
 * Maps what the IPsec client signs in with.
 */
public final class IPsecClientConfigMapper
        implements JsonDeserializer<IPsecClientConfig>,
        JsonSerializer<IPsecClientConfig> {

    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";

    @Override
    public IPsecClientConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        IPsecClientConfig config = new IPsecClientConfig();
        if (json instanceof JsonObject) {
            // Both setters run whenever the input is an object. So an absent key stores whatever
            // getAsString returns for it, instead of keeping the initial value.
            config.setUsername(GsonUtils.getAsString((JsonObject) json, KEY_USERNAME));
            config.setPassword(GsonUtils.getAsString((JsonObject) json, KEY_PASSWORD));
        }
        return config;
    }

    @Override
    public JsonElement serialize(IPsecClientConfig src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonConfig = new JsonObject();
        jsonConfig.addProperty(KEY_USERNAME, src.getUsername());
        // The password goes into the JSON as a plain string, and null values become JSON null.
        jsonConfig.addProperty(KEY_PASSWORD, src.getPassword());
        return jsonConfig;
    }
}
