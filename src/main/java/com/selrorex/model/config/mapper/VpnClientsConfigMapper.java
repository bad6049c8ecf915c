/*
 * Reads a VpnClientsConfig from a JSON object with a types array and one nested object per client,
 * each read through the context. It writes the same three keys back. Deserializing starts from a
 * new VpnClientsConfig and only replaces the parts that came back non-null.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.client.IPsecClientConfig;
import com.selrorex.model.client.OpenVpnClientConfig;
import com.selrorex.model.client.VpnClientType;
import com.selrorex.model.client.VpnClientsConfig;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Maps the client types offered (their constant names) and each type's settings; what is missing
 * keeps VpnClientsConfig's default.
 */
public final class VpnClientsConfigMapper
        implements JsonDeserializer<VpnClientsConfig>,
        JsonSerializer<VpnClientsConfig> {

    private static final String KEY_TYPES = "types";
    private static final String KEY_OPEN_VPN = "openVpn";
    private static final String KEY_IPSEC = "ipsec";

    @Override
    public VpnClientsConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        VpnClientsConfig config = new VpnClientsConfig();
        if (json instanceof JsonObject) {
            JsonObject jsonConfig = (JsonObject) json;
            // All three parts are read before any is applied. An absent key gives null, which
            // keeps that part's default, such as the OPEN_VPN-only type list.
            VpnClientType[] types = context.deserialize(jsonConfig.get(KEY_TYPES), VpnClientType[].class);
            OpenVpnClientConfig openVpn = context.deserialize(jsonConfig.get(KEY_OPEN_VPN), OpenVpnClientConfig.class);
            IPsecClientConfig ipsec = context.deserialize(jsonConfig.get(KEY_IPSEC), IPsecClientConfig.class);
            // The array is taken in its JSON order, so {"types":["IPSEC","OPEN_VPN"]} puts IPSEC
            // first. An empty array is non-null and replaces the default with no types. If
            // VpnClientType uses Gson's built-in enum adapter, a name it doesn't know becomes a
            // null element.
            if (types != null) {
                config.setVpnClientTypes(types);
            }
            if (openVpn != null) {
                config.setOpenVpnClientConfig(openVpn);
            }
            if (ipsec != null) {
                config.setIPsecClientConfig(ipsec);
            }
        }
        return config;
    }

    @Override
    public JsonElement serialize(VpnClientsConfig src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonConfig = new JsonObject();
        // The nested settings are written through the context by declared class, so their JSON
        // shape comes from those classes' adapters.
        jsonConfig.add(KEY_TYPES, context.serialize(src.getVpnClientTypes(), VpnClientType[].class));
        jsonConfig.add(KEY_OPEN_VPN, context.serialize(src.getOpenVpnClientConfig(), OpenVpnClientConfig.class));
        jsonConfig.add(KEY_IPSEC, context.serialize(src.getIPsecClientConfig(), IPsecClientConfig.class));
        return jsonConfig;
    }
}
