package com.android.lib_vpn;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * OpenVPN: its tunnel needs the profile and the credentials, and runs over the protocol set.
 */
public final class OpenVpnClient extends VpnClient {

    public OpenVpnClient(@NonNull Context context) {
        super(context);
    }

    @Override
    protected boolean isInitialized() {
        // All three are required. Any one missing gives NotInitializedError on connect.
        return null != profile && null != username && null != password;
    }
}
