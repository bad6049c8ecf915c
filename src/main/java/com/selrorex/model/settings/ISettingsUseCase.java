/*
 * Settings store that others can watch. A caller registers an Observer and then calls a setter.
 * When notify is true, each registered observer gets the callback that matches that setter.
 */
package com.selrorex.model.settings;

import android.support.annotation.NonNull;

import com.android.lib_vpn.Protocol;
import com.selrorex.model.client.VpnClientType;

/**
 * Keeps the settings; each setter tells the observers only when notify is true.
 */
public interface ISettingsUseCase {

    void register(@NonNull Observer observer);

    void unregister(@NonNull Observer observer);

    @NonNull
    ISettings getSettings();

    void setOneClickConnect(boolean value, boolean notify);

    void setConnectOnBoot(boolean value, boolean notify);

    void setVpnClientType(@NonNull VpnClientType value, boolean notify);

    void setProtocol(@NonNull Protocol value, boolean notify);

    void setSplitTunneling(boolean value, boolean notify);

    /**
     * There is one callback per setter. Each receives the whole settings object together with the
     * value that was just set, so an observer can read the other settings too.
     */
    interface Observer {
        void onOneClickConnectChanged(@NonNull ISettings settings, boolean value);

        void onConnectOnBootChanged(@NonNull ISettings settings, boolean value);

        void onVpnClientTypeChanged(@NonNull ISettings settings, @NonNull VpnClientType vpnClientType);

        void onProtocolChanged(@NonNull ISettings settings, @NonNull Protocol protocol);

        void onSplitTunnelingChanged(@NonNull ISettings settings, boolean value);
    }
}
