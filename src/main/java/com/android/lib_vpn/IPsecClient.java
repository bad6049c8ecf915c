package com.android.lib_vpn;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * IPsec: its tunnel needs only the credentials, and always runs over UDP.
 */
public final class IPsecClient extends VpnClient {

    public IPsecClient(@NonNull Context context) {
        super(context);
    }

    @Override
    protected boolean isInitialized() {
        // Needs no profile, unlike OpenVPN.
        return null != username && null != password;
    }

    @NonNull
    @Override
    protected Protocol getTunnelProtocol() {
        // Whatever setProtocol() set is ignored.
        return Protocol.UDP;
    }
}
