/*
 * Holds which VPN client types are offered, in order, and one settings object per type.
 * VpnClientsConfigMapper builds it from a fresh instance and replaces only what the JSON supplies,
 * so the field initializers act as the defaults.
 */
package com.selrorex.model.client;

/**
 * The client types offered, the first of them the default, and each type's settings.
 */
public final class VpnClientsConfig {

    /**
     * Starts with OPEN_VPN alone. The setter stores any array exactly as given, whether empty or
     * null.
     */
    private VpnClientType[] vpnClientTypes = {VpnClientType.OPEN_VPN};
    private OpenVpnClientConfig openVpnClientConfig = new OpenVpnClientConfig();
    private IPsecClientConfig ipsecClientConfig = new IPsecClientConfig();

    public VpnClientType[] getVpnClientTypes() {
        return vpnClientTypes;
    }

    public void setVpnClientTypes(VpnClientType[] vpnClientTypes) {
        this.vpnClientTypes = vpnClientTypes;
    }

    public OpenVpnClientConfig getOpenVpnClientConfig() {
        return openVpnClientConfig;
    }

    public void setOpenVpnClientConfig(OpenVpnClientConfig openVpnClientConfig) {
        this.openVpnClientConfig = openVpnClientConfig;
    }

    public IPsecClientConfig getIPsecClientConfig() {
        return ipsecClientConfig;
    }

    public void setIPsecClientConfig(IPsecClientConfig ipsecClientConfig) {
        this.ipsecClientConfig = ipsecClientConfig;
    }
}
