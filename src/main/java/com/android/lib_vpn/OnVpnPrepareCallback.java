package com.android.lib_vpn;

/**
 * Outcome of VpnPrepareActivity.prepare: consent given, or refused or closed.
 */
public interface OnVpnPrepareCallback {

    /**
     * The user consented, and the client opens its tunnel.
     */
    void onVpnPrepared();

    /**
     * The client then reports Disconnected.
     */
    void onVpnInterrupted();
}
