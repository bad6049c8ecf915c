/*
 * Builds an immutable PreferencesConfig from a JSON object holding two booleans and two nested
 * settings objects, and writes it back with the same keys. The nested objects are read and written
 * through the context. Their shape therefore comes from the adapters registered for
 * VibrationConfig and DisconnectAlertConfig.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.config.DisconnectAlertConfig;
import com.selrorex.model.config.PreferencesConfig;
import com.selrorex.model.config.VibrationConfig;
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
 * Missing values read as Config's own defaults: one-click connect off, connect on boot on, and
 * new vibration and disconnect alert settings.
 */
public final class PreferencesConfigMapper
        implements JsonDeserializer<PreferencesConfig>,
        JsonSerializer<PreferencesConfig> {

    private static final String KEY_ONE_CLICK_CONNECT = "oneClickConnect";
    private static final String KEY_CONNECT_ON_BOOT = "connectOnBoot";
    private static final String KEY_VIBRATION = "vibration";
    private static final String KEY_DISCONNECT_ALERT = "disconnectAlert";

    @Override
    public PreferencesConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Non-object input is replaced by an empty object, so every value below falls back to its
        // default without a separate branch.
        JsonObject jsonConfig = json instanceof JsonObject ? (JsonObject) json : new JsonObject();
        // An absent key gives null from the context. The null checks in the constructor call swap
        // in new objects, so the config built here never holds null settings.
        VibrationConfig vibrationConfig = context.deserialize(jsonConfig.get(KEY_VIBRATION), VibrationConfig.class);
        DisconnectAlertConfig disconnectAlertConfig = context.deserialize(jsonConfig.get(KEY_DISCONNECT_ALERT), DisconnectAlertConfig.class);
        // For example, {"connectOnBoot":false} yields one-click connect off and connect on boot
        // off. It also gets a new VibrationConfig and a new DisconnectAlertConfig, which has the
        // alert enabled.
        return new PreferencesConfig(
                GsonUtils.getAsBoolean(jsonConfig, KEY_ONE_CLICK_CONNECT, false),
                GsonUtils.getAsBoolean(jsonConfig, KEY_CONNECT_ON_BOOT, true),
                vibrationConfig != null ? vibrationConfig : new VibrationConfig(),
                disconnectAlertConfig != null ? disconnectAlertConfig : new DisconnectAlertConfig());
    }

    @Override
    public JsonElement serialize(PreferencesConfig src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonConfig = new JsonObject();
        jsonConfig.addProperty(KEY_ONE_CLICK_CONNECT, src.isOneClickConnect());
        jsonConfig.addProperty(KEY_CONNECT_ON_BOOT, src.isConnectOnBoot());
        jsonConfig.add(KEY_VIBRATION, context.serialize(src.getVibrationConfig(), VibrationConfig.class));
        jsonConfig.add(KEY_DISCONNECT_ALERT, context.serialize(src.getDisconnectAlertConfig(), DisconnectAlertConfig.class));
        return jsonConfig;
    }
}
