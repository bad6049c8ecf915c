package com.android.lib_vpn.error;

import com.android.lib_vpn.VpnState;

/**
 * Connect was asked before the client had all it needs to open a tunnel.
 */
public final class NotInitializedError extends VpnState.Error {
}
