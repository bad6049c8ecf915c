/*
 * Converts a location to an object holding a name and an addresses array of host strings. Unlike
 * most of these mappers, it rejects non-object input by throwing JsonParseException.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.application.Location;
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
 * Maps a location's name and the hosts of its servers.
 */
public final class LocationMapper
        implements JsonDeserializer<Location>,
        JsonSerializer<Location> {

    private static final String KEY_NAME = "name";
    private static final String KEY_ADDRESSES = "addresses";

    @Override
    public Location deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (!(json instanceof JsonObject)) {
            throw new JsonParseException("A location is an object: " + json);
        }
        JsonObject jsonLocation = (JsonObject) json;
        // An absent addresses key gives null from the context, which is swapped for an empty
        // array, so a Location never receives a null array. An absent name becomes an empty
        // string. For example, {"name":"X"} yields a location named X with no addresses.
        String[] addresses = context.deserialize(jsonLocation.get(KEY_ADDRESSES), String[].class);
        return new Location(GsonUtils.getAsString(jsonLocation, KEY_NAME, ""), addresses != null ? addresses : new String[0]);
    }

    @Override
    public JsonElement serialize(Location src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonLocation = new JsonObject();
        jsonLocation.addProperty(KEY_NAME, src.getName());
        jsonLocation.add(KEY_ADDRESSES, context.serialize(src.getAddresses(), String[].class));
        return jsonLocation;
    }
}
