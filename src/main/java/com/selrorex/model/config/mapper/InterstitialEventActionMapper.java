/*
 * Reads and writes an interstitial event action, carrying a showForce flag and an array of ad
 * providers. The action type is fixed to "interstitial" in both directions.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.ads.AdProvider;
import com.selrorex.model.events.InterstitialEventAction;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public final class InterstitialEventActionMapper implements IEventActionMapper<InterstitialEventAction> {

    private static final String KEY_SHOW_FORCE = "showForce";
    private static final String KEY_PROVIDERS = "providers";

    @Override
    public InterstitialEventAction deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        InterstitialEventAction action = new InterstitialEventAction();

        if (json instanceof JsonObject) {
            JsonObject jsonAction = (JsonObject) json;

            // The type comes from this literal rather than from the JSON, and is set only for
            // object input. For other input the action keeps whatever type its constructor gives.
            action.setType("interstitial");
            action.setShowForce(GsonUtils.getAsBoolean(jsonAction, KEY_SHOW_FORCE));
            // Providers go through the context as AdProvider[], so any adapter Gson has for
            // AdProvider is applied to each element.
            action.setAdProviders((AdProvider[]) context.deserialize(jsonAction.get(KEY_PROVIDERS), AdProvider[].class));
        }

        return action;
    }

    @Override
    public JsonElement serialize(InterstitialEventAction src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonAction = new JsonObject();

        // Written as a literal, matching the value deserialize assigns.
        jsonAction.addProperty("type", "interstitial");
        jsonAction.addProperty(KEY_SHOW_FORCE, src.isShowForce());
        jsonAction.add(KEY_PROVIDERS, context.serialize(src.getAdProviders(), AdProvider[].class));

        return jsonAction;
    }
}
