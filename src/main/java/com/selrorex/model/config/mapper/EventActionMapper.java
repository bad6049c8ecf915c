/*
 * Reads and writes event actions by dispatching on the type string. Interstitial actions are
 * handed to whatever adapter the context has for InterstitialEventAction. Any other action is
 * reduced to a plain EventAction carrying just its type.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.events.EventAction;
import com.selrorex.model.events.InterstitialEventAction;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

/**
 * Picks the mapper of an action's kind by its "type"; an action of a kind this app doesn't know
 * keeps only its type.
 */
public final class EventActionMapper implements IEventActionMapper<EventAction> {

    private static final String KEY_TYPE = "type";
    private static final String TYPE_INTERSTITIAL = "interstitial";

    @Override
    public EventAction deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Non-object input leaves type null. That matches no known kind and ends up stored on the
        // plain action.
        String type = json instanceof JsonObject ? GsonUtils.getAsString((JsonObject) json, KEY_TYPE) : null;
        if (TYPE_INTERSTITIAL.equals(type)) {
            // Asking the context for InterstitialEventAction rather than EventAction makes it look
            // up that class's adapter instead of coming back to this method.
            return context.deserialize(json, InterstitialEventAction.class);
        }
        EventAction action = new EventAction();
        action.setType(type);
        return action;
    }

    @Override
    public JsonElement serialize(EventAction src, Type typeOfSrc, JsonSerializationContext context) {
        if (src instanceof InterstitialEventAction) {
            return context.serialize(src, InterstitialEventAction.class);
        }
        JsonObject jsonAction = new JsonObject();
        jsonAction.addProperty(KEY_TYPE, src.getType());
        return jsonAction;
    }
}
