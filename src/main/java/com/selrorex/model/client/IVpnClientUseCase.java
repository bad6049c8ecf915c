/*
 * Declares what callers can do with the VPN. Observers are registered for state changes and timer
 * ticks, and an optional client is attached. Connection settings are passed to that client, and
 * connections are started or stopped with a flag saying whether the user asked for it. A session
 * timer is configured, switched on or off, read and reset.
 */
package com.selrorex.model.client;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.lib_vpn.IVpnClient;
import com.android.lib_vpn.Protocol;
import com.android.lib_vpn.VpnState;

import java.io.InputStream;

public interface IVpnClientUseCase {

    void register(@NonNull Observer listener);

    void unregister(@NonNull Observer listener);

    void setVpnClient(@Nullable IVpnClient client);

    @NonNull
    VpnState getState();

    /**
     * Nullable setters such as this one let a value be cleared; the implementation passes it to
     * the client as it is.
     */
    void setDnsUrl(@Nullable String dnsUrl);

    void setProfile(@NonNull InputStream inputStream);

    void setSplitTunneling(boolean value);

    void setProtocol(@NonNull Protocol protocol);

    void setAddresses(@Nullable String[] addresses);

    void setPort(@Nullable String port);

    void setUsername(@Nullable String username);

    void setPassword(@Nullable String password);

    void connect(boolean byUser);

    void disconnect(boolean byUser);

    void error(@NonNull VpnState.Error error);

    void changeIp();

    void setTimerConfig(@NonNull ITimerConfig config);

    void setTimerEnabled(boolean enabled);

    long getSessionTimerLeftTimeMillis();

    /**
     * Returns whether the reset was applied; the limits on resets come from the timer config.
     */
    boolean resetSessionTimer();

    interface Observer {
        void onVpnClientStateChanged(@NonNull VpnState state);

        /**
         * Gives the timer's total duration, its remaining time and the warning threshold, all in
         * milliseconds.
         */
        void onVpnClientTimerTick(long totalMillis, long leftMillis, long warningMillis);
    }
}
