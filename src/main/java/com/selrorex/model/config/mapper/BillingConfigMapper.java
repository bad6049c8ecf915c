/*
 * Copies five single product ids and two product id lists between a BillingConfig and a flat JSON
 * object. The same seven keys are used in both directions, so serializing and then deserializing
 * gives back the same values. Reading always starts from a new BillingConfig, and non-object input
 * returns it untouched.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.billing.BillingConfig;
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
 * Maps the product ids of the purchases.
 */
public final class BillingConfigMapper
        implements JsonDeserializer<BillingConfig>,
        JsonSerializer<BillingConfig> {

    /**
     * These key strings are the JSON field names. Renaming one breaks the reading of JSON written
     * with the old name.
     */
    private static final String KEY_ACTIVE_REMOVE_TIMER_ID = "activeRemoveTimerId";
    private static final String KEY_ACTIVE_PREMIUM_MONTHLY_ID = "activePremiumMonthlyId";
    private static final String KEY_ACTIVE_PREMIUM_YEARLY_ID = "activePremiumYearlyId";
    private static final String KEY_ACTIVE_PREMIUM_REMOVE_TIMER_ID = "activePremiumRemoveTimerId";
    private static final String KEY_ACTIVE_PREMIUM_TRIAL_ID = "activePremiumTrialId";
    private static final String KEY_REMOVE_TIMER_IDS = "removeTimerIds";
    private static final String KEY_PREMIUM_IDS = "premiumIds";

    @Override
    public BillingConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        BillingConfig config = new BillingConfig();
        if (json instanceof JsonObject) {
            JsonObject jsonConfig = (JsonObject) json;
            // Every setter is called unconditionally once the input is an object. So whatever
            // getAsString returns for an absent key replaces BillingConfig's initial value.
            config.setActiveRemoveTimerId(GsonUtils.getAsString(jsonConfig, KEY_ACTIVE_REMOVE_TIMER_ID));
            config.setActivePremiumMonthlyId(GsonUtils.getAsString(jsonConfig, KEY_ACTIVE_PREMIUM_MONTHLY_ID));
            config.setActivePremiumYearlyId(GsonUtils.getAsString(jsonConfig, KEY_ACTIVE_PREMIUM_YEARLY_ID));
            config.setActivePremiumRemoveTimerId(GsonUtils.getAsString(jsonConfig, KEY_ACTIVE_PREMIUM_REMOVE_TIMER_ID));
            config.setActivePremiumTrialId(GsonUtils.getAsString(jsonConfig, KEY_ACTIVE_PREMIUM_TRIAL_ID));
            // The id lists go through the context as String arrays. An absent key hands null to
            // context.deserialize, which returns null, so the list is then set to null.
            config.setRemoveTimerIds((String[]) context.deserialize(jsonConfig.get(KEY_REMOVE_TIMER_IDS), String[].class));
            config.setPremiumIds((String[]) context.deserialize(jsonConfig.get(KEY_PREMIUM_IDS), String[].class));
        }
        return config;
    }

    @Override
    public JsonElement serialize(BillingConfig src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonConfig = new JsonObject();
        // addProperty stores a null id as JSON null rather than leaving the key out.
        jsonConfig.addProperty(KEY_ACTIVE_REMOVE_TIMER_ID, src.getActiveRemoveTimerId());
        jsonConfig.addProperty(KEY_ACTIVE_PREMIUM_MONTHLY_ID, src.getActivePremiumMonthlyId());
        jsonConfig.addProperty(KEY_ACTIVE_PREMIUM_YEARLY_ID, src.getActivePremiumYearlyId());
        jsonConfig.addProperty(KEY_ACTIVE_PREMIUM_REMOVE_TIMER_ID, src.getActivePremiumRemoveTimerId());
        jsonConfig.addProperty(KEY_ACTIVE_PREMIUM_TRIAL_ID, src.getActivePremiumTrialId());
        // context.serialize writes a null list as JSON null, which deserialize turns back into
        // null.
        jsonConfig.add(KEY_REMOVE_TIMER_IDS, context.serialize(src.getRemoveTimerIds(), String[].class));
        jsonConfig.add(KEY_PREMIUM_IDS, context.serialize(src.getPremiumIds(), String[].class));
        return jsonConfig;
    }
}
