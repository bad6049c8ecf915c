/*
 * Converts an event to an object with a name key and an actions array. The name key holds the
 * constant name of IEvent.Name, and each action is read through the context as an EventAction.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.events.Event;
import com.selrorex.model.events.EventAction;
import com.selrorex.model.events.IEvent;
import com.selrorex.model.events.IEventAction;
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
 * Maps an event's name and its actions; a name this app doesn't know reads as UNKNOWN.
 */
public final class EventMapper
        implements JsonDeserializer<Event>,
        JsonSerializer<Event> {

    private static final String KEY_NAME = "name";
    private static final String KEY_ACTIONS = "actions";

    @Override
    public Event deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Non-object input skips the block and yields an event named UNKNOWN with null actions.
        IEvent.Name name = IEvent.Name.UNKNOWN;
        IEventAction[] actions = null;
        if (json instanceof JsonObject) {
            JsonObject jsonEvent = (JsonObject) json;
            try {
                // An absent name falls back to UNKNOWN's own name. A name with no matching
                // constant throws IllegalArgumentException, which is caught and leaves UNKNOWN, so
                // {"name":"FOO"} still produces an event.
                name = IEvent.Name.valueOf(GsonUtils.getAsString(jsonEvent, KEY_NAME, IEvent.Name.UNKNOWN.name()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // An absent actions key gives null from the context, so the event may carry a null
            // array.
            actions = context.deserialize(jsonEvent.get(KEY_ACTIONS), EventAction[].class);
        }
        return new Event(name, actions);
    }

    @Override
    public JsonElement serialize(Event src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonEvent = new JsonObject();
        jsonEvent.addProperty(KEY_NAME, src.getName().name());
        jsonEvent.add(KEY_ACTIONS, context.serialize(src.getActions(), EventAction[].class));
        return jsonEvent;
    }
}
