package com.selrorex.model.client;

/**
 * The kinds of VPN client the app can run.
 */
public enum VpnClientType {
    /**
     * OPEN_VPN is the only type offered when the config sets none.
     */
    OPEN_VPN,
    IPSEC
}
