/*
 * Copies the OpenVPN client's protocol list, profile, username and password between an
 * OpenVpnClientConfig and a JSON object. Each read fills a new config.
 */
package com.selrorex.model.config.mapper;

import com.android.lib_vpn.Protocol;
import com.selrorex.model.client.OpenVpnClientConfig;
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
 * Maps the OpenVPN client's protocols (their constant names), its profile and what it signs in
 * with; without protocols it keeps OpenVpnClientConfig's.
 */
public final class OpenVpnClientConfigMapper
        implements JsonDeserializer<OpenVpnClientConfig>,
        JsonSerializer<OpenVpnClientConfig> {

    private static final String KEY_PROTOCOLS = "protocols";
    private static final String KEY_PROFILE = "profile";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";

    @Override
    public OpenVpnClientConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        OpenVpnClientConfig config = new OpenVpnClientConfig();
        if (json instanceof JsonObject) {
            JsonObject jsonConfig = (JsonObject) json;
            // Protocols are read through the context as a Protocol array, and only a non-null
            // result replaces the list. So an absent or null protocols key keeps the config's
            // initial protocols. An empty array is non-null and does replace them.
            Protocol[] protocols = context.deserialize(jsonConfig.get(KEY_PROTOCOLS), Protocol[].class);
            if (protocols != null) {
                config.setProtocols(protocols);
            }
            // Unlike protocols, these three strings are set unconditionally. An absent key
            // therefore overwrites the initial value with whatever getAsString returns.
            config.setProfile(GsonUtils.getAsString(jsonConfig, KEY_PROFILE));
            config.setUsername(GsonUtils.getAsString(jsonConfig, KEY_USERNAME));
            config.setPassword(GsonUtils.getAsString(jsonConfig, KEY_PASSWORD));
        }
        return config;
    }

    @Override
    public JsonElement serialize(OpenVpnClientConfig src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonConfig = new JsonObject();
        // The whole config is written, credentials included, with nulls becoming JSON null.
        // Deserialize reads the same four keys back.
        jsonConfig.add(KEY_PROTOCOLS, context.serialize(src.getProtocols(), Protocol[].class));
        jsonConfig.addProperty(KEY_PROFILE, src.getProfile());
        jsonConfig.addProperty(KEY_USERNAME, src.getUsername());
        jsonConfig.addProperty(KEY_PASSWORD, src.getPassword());
        return jsonConfig;
    }
}
