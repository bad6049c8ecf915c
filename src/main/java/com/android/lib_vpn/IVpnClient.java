package com.android.lib_vpn;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.InputStream;

/**
 * A VPN client: the settings it opens its tunnel with, and the calls that open and close it. Each
 * state it goes through is reported to its listener on the main thread; the settings take effect
 * at the next connection.
 */
public interface IVpnClient {

    /**
     * Null stops the reports.
     */
    void setListener(@Nullable Listener listener);

    @NonNull
    VpnState getState();

    void setDnsUrl(@Nullable String dnsUrl);

    /**
     * Reads the whole profile; a stream that can't be read throws.
     */
    void setProfile(@NonNull InputStream inputStream) throws Exception;

    void setSplitTunneling(boolean value);

    void setProtocol(@NonNull Protocol protocol);

    void setAddresses(@Nullable String[] addresses);

    void setPort(@Nullable String port);

    void setUsername(@Nullable String username);

    void setPassword(@Nullable String password);

    /**
     * While connected or connecting, only reports that state again.
     */
    void connect(boolean byUser);

    /**
     * Does nothing unless connected or connecting.
     */
    void disconnect(boolean byUser);

    /**
     * Takes the tunnel down, if up, and reports error.
     */
    void error(@NonNull VpnState.Error error);

    /**
     * Moves to the next of the addresses, reconnecting to it when connected or connecting.
     */
    void changeIp();

    interface Listener {
        /**
         * Called on the main thread for each state, including a state reported again.
         */
        void onVpnStateChanged(@NonNull IVpnClient client, @NonNull VpnState state);
    }
}
