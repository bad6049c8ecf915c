package com.android.lib_vpn.error;

import com.android.lib_vpn.VpnState;

/**
 * The server refused the username and password.
 */
public final class AuthenticationError extends VpnState.Error {
}
