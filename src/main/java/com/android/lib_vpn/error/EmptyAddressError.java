package com.android.lib_vpn.error;

import com.android.lib_vpn.VpnState;

/**
 * No server address was set.
 */
public final class EmptyAddressError extends VpnState.Error {
}
