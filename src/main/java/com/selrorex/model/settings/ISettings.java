/*
 * Read-only view of the VPN settings: two connect switches, the client type, the protocol and
 * split tunneling.
 */
package com.selrorex.model.settings;

import android.support.annotation.NonNull;

import com.android.lib_vpn.Protocol;
import com.selrorex.model.client.VpnClientType;

/**
 * The user's settings.
 */
public interface ISettings {
    boolean isOneClickConnect();

    boolean isConnectOnBoot();

    @NonNull
    VpnClientType getVpnClientType();

    @NonNull
    Protocol getProtocol();

    boolean isSplitTunneling();
}
