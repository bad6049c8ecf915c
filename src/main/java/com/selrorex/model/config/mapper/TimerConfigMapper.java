/*
 * Reads a TimerConfig from a JSON object of six values and writes the same six keys back. The
 * values are an enabled flag, a remove-timer flow by constant name, three durations in
 * milliseconds and a reset count. Each read value falls back on what a new TimerConfig already
 * holds, so the defaults come only from TimerConfig.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.client.RemoveTimerFlow;
import com.selrorex.model.client.TimerConfig;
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
 * Maps the session timer's settings; a missing value keeps TimerConfig's default, an unknown
 * remove-timer flow reads as DISABLED.
 */
public final class TimerConfigMapper
        implements JsonDeserializer<TimerConfig>,
        JsonSerializer<TimerConfig> {

    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_REMOVE_TIMER_FLOW = "removeTimerFlow";
    private static final String KEY_DURATION_MILLIS = "durationMillis";
    private static final String KEY_WARNING_MILLIS = "warningMillis";
    private static final String KEY_RESET_INTERVAL_MILLIS = "resetIntervalMillis";
    private static final String KEY_RESET_MAX_COUNT = "resetMaxCount";

    @Override
    public TimerConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        TimerConfig config = new TimerConfig();
        if (json instanceof JsonObject) {
            JsonObject jsonConfig = (JsonObject) json;
            // Each getter call supplies the fallback from the same field its setter then replaces.
            // So the order of the statements below does not change the result.
            config.setEnabled(GsonUtils.getAsBoolean(jsonConfig, KEY_ENABLED, config.isEnabled()));
            try {
                // A name with no matching RemoveTimerFlow constant makes valueOf throw
                // IllegalArgumentException. It is caught and the setter is skipped, so the flow
                // stays at the new config's value, just as with an absent key.
                config.setRemoveTimerFlow(RemoveTimerFlow.valueOf(GsonUtils.getAsString(jsonConfig, KEY_REMOVE_TIMER_FLOW, config.getRemoveTimerFlow().name())));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Durations are read as longs. For example, {"durationMillis":1800000} sets a
            // 30-minute duration and leaves the other five values at their defaults.
            config.setDurationMillis(GsonUtils.getAsLong(jsonConfig, KEY_DURATION_MILLIS, config.getDurationMillis()));
            config.setWarningMillis(GsonUtils.getAsLong(jsonConfig, KEY_WARNING_MILLIS, config.getWarningMillis()));
            config.setResetIntervalMillis(GsonUtils.getAsLong(jsonConfig, KEY_RESET_INTERVAL_MILLIS, config.getResetIntervalMillis()));
            config.setResetMaxCount(GsonUtils.getAsInt(jsonConfig, KEY_RESET_MAX_COUNT, config.getResetMaxCount()));
        }
        return config;
    }

    @Override
    public JsonElement serialize(TimerConfig src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonConfig = new JsonObject();
        jsonConfig.addProperty(KEY_ENABLED, src.isEnabled());
        // The flow is written by constant name, the form valueOf reads back, and it must be
        // non-null here.
        jsonConfig.addProperty(KEY_REMOVE_TIMER_FLOW, src.getRemoveTimerFlow().name());
        jsonConfig.addProperty(KEY_DURATION_MILLIS, src.getDurationMillis());
        jsonConfig.addProperty(KEY_WARNING_MILLIS, src.getWarningMillis());
        jsonConfig.addProperty(KEY_RESET_INTERVAL_MILLIS, src.getResetIntervalMillis());
        jsonConfig.addProperty(KEY_RESET_MAX_COUNT, src.getResetMaxCount());
        return jsonConfig;
    }
}
