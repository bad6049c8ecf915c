/*
 * Converts between JSON and ad types: adData reads an ad description from JSON, while adInfo and
 * adError write type, provider and error code into fixed JSON templates.
 */
package com.ads.core;

import com.ads.AdData;
import com.ads.AdError;
import com.ads.AdInfo;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

final class Parser {

    private static final String KEY_AD_DATA_UNIT_ID = "unit_id";
    private static final String KEY_AD_DATA_TITLE = "title";
    private static final String KEY_AD_DATA_BODY = "body";
    private static final String KEY_AD_DATA_CALL_TO_ACTION = "call_to_action";
    private static final String KEY_AD_DATA_HTML = "html";
    private static final String KEY_AD_DATA_URL = "url";

    private static final String FORMAT_JSON_AD_INFO = "{\"type\":\"%s\", \"provider\":\"%s\"}";
    /**
     * Locale.ENGLISH keeps the %d code in ASCII digits whatever the device locale.
     */
    private static final String FORMAT_JSON_AD_ERROR = "{\"type\":\"%s\", \"provider\":\"%s\", \"code\":%d}";

    private Parser() {

    }

    /**
     * Keys are checked in priority order: unit_id wins; then title, body and url together give a
     * native ad with an optional call_to_action; then html; then url alone. Example: {"url":"x"}
     * alone yields AdData.Url, but adding title and body makes it AdData.Native. Unparseable JSON,
     * or JSON with no matching key, returns null.
     */
    static AdData adData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(KEY_AD_DATA_UNIT_ID)) {
                return new AdData.UnitId(jsonObject.getString(KEY_AD_DATA_UNIT_ID));
            } else if (jsonObject.has(KEY_AD_DATA_TITLE) && jsonObject.has(KEY_AD_DATA_BODY) && jsonObject.has(KEY_AD_DATA_URL)) {
                return new AdData.Native(
                        jsonObject.getString(KEY_AD_DATA_TITLE),
                        jsonObject.getString(KEY_AD_DATA_BODY),
                        jsonObject.getString(KEY_AD_DATA_URL),
                        jsonObject.has(KEY_AD_DATA_CALL_TO_ACTION) ? jsonObject.getString(KEY_AD_DATA_CALL_TO_ACTION) : null);
            } else if (jsonObject.has(KEY_AD_DATA_HTML)) {
                return new AdData.Html(jsonObject.getString(KEY_AD_DATA_HTML));
            } else if (jsonObject.has(KEY_AD_DATA_URL)) {
                return new AdData.Url(jsonObject.getString(KEY_AD_DATA_URL));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    static String adInfo(AdInfo info) {
        // type() and provider() are written through %s, so their string form lands between the
        // quotes.
        return String.format(Locale.ENGLISH, FORMAT_JSON_AD_INFO, info.type(), info.provider());
    }

    static String adError(AdError error) {
        return String.format(Locale.ENGLISH, FORMAT_JSON_AD_ERROR, error.info().type(), error.info().provider(), error.code());
    }

}
