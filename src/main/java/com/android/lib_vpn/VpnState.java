package com.android.lib_vpn;

/**
 * The state of a VPN client; listeners tell the states apart by their class.
 */
public abstract class VpnState {

    /**
     * No client to have a state.
     */
    public static final class None extends VpnState {
    }

    /**
     * One connection may report Connected more than once.
     */
    public static final class Connected extends VpnState {
    }

    /**
     * Once reached, a client type chosen meanwhile is set up.
     */
    public static final class Disconnected extends VpnState {
    }

    /**
     * The client type is never swapped while in this state.
     */
    public static final class Connecting extends VpnState {
    }

    /**
     * The connection failed or was ended by a fault; the subclass says which.
     */
    public static abstract class Error extends VpnState {
    }
}
