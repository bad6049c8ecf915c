/*
 * Static helpers that treat an absent key and an explicit JSON null as the same default. Otherwise
 * they defer to JsonElement's own conversion, which throws on a member of the wrong shape.
 */
package com.selrorex.utils;

import android.support.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads a member of a JSON object; a missing or null member gives the default (null, 0 or false
 * where none is given).
 */
public final class GsonUtils {

    private GsonUtils() {
    }

    public static String getAsString(@NonNull JsonObject object, @NonNull String key) {
        return getAsString(object, key, null);
    }

    public static String getAsString(@NonNull JsonObject object, @NonNull String key, String defaultValue) {
        final JsonElement element = object.get(key);
        // A number member is returned as its text, so 5 gives "5"; an object member throws
        // UnsupportedOperationException.
        return isNull(element) ? defaultValue : element.getAsString();
    }

    public static long getAsLong(@NonNull JsonObject object, @NonNull String key) {
        return getAsLong(object, key, 0L);
    }

    public static long getAsLong(@NonNull JsonObject object, @NonNull String key, long defaultValue) {
        final JsonElement element = object.get(key);
        // A string member is parsed, so "42" gives 42, while "abc" throws NumberFormatException.
        return isNull(element) ? defaultValue : element.getAsLong();
    }

    public static int getAsInt(@NonNull JsonObject object, @NonNull String key, int defaultValue) {
        final JsonElement element = object.get(key);
        return isNull(element) ? defaultValue : element.getAsInt();
    }

    public static boolean getAsBoolean(@NonNull JsonObject object, @NonNull String key) {
        return getAsBoolean(object, key, false);
    }

    public static boolean getAsBoolean(@NonNull JsonObject object, @NonNull String key, boolean defaultValue) {
        final JsonElement element = object.get(key);
        // A string member is parsed by Boolean.parseBoolean, so "TRUE" gives true and any other
        // text gives false.
        return isNull(element) ? defaultValue : element.getAsBoolean();
    }

    private static boolean isNull(JsonElement element) {
        // get returns null for an absent key, and isJsonNull covers an explicit null, so both
        // count as missing.
        return element == null || element.isJsonNull();
    }
}
