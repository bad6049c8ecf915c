/*
 * Declares what each user type's settings screen shows besides the VPN state. This covers three
 * toggles (one-click connect, connect on boot and split tunneling) and two pick lists (VPN client
 * type and protocol). Each view state keeps the value or values behind one of these calls and
 * forwards them unchanged in apply. Its setters store a value and return the state for chaining.
 * The states are generic in the view, so the free, premium and trial settings screens can share
 * them.
 */
package com.selrorex.view;

import android.support.annotation.NonNull;

import com.android.lib_vpn.Protocol;
import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;
import com.selrorex.model.client.VpnClientType;
import com.selrorex.model.settings.ISettings;

/**
 * The settings screen for one user type: the VPN state and each setting.
 */
public interface ISettingsTypeView extends IVpnStateView {

    void onSettings(@NonNull ISettings settings);

    void showOneClickConnect(boolean value);

    void showConnectOnBoot(boolean value);

    void showVpnClientTypes(@NonNull VpnClientType[] vpnClientTypes, @NonNull VpnClientType vpnClientType);

    void showProtocols(@NonNull Protocol[] protocols, @NonNull Protocol protocol);

    void showSplitTunneling(boolean value);

    /**
     * Holds one flag and hands it to showOneClickConnect. The same shape repeats for connect on
     * boot and split tunneling below.
     */
    final class OneClickConnectViewState<V extends ISettingsTypeView> extends ViewState<V> {

        private boolean oneClickConnect;

        public OneClickConnectViewState(@NonNull Presenter<V> presenter, boolean oneClickConnect) {
            super(presenter);
            this.oneClickConnect = oneClickConnect;
        }

        public OneClickConnectViewState<V> setOneClickConnect(boolean oneClickConnect) {
            this.oneClickConnect = oneClickConnect;
            return this;
        }

        @Override
        public void apply(@NonNull V view) {
            view.showOneClickConnect(oneClickConnect);
        }
    }

    /**
     * Same shape as OneClickConnectViewState, feeding showConnectOnBoot.
     */
    final class ConnectOnBootViewState<V extends ISettingsTypeView> extends ViewState<V> {

        private boolean connectOnBoot;

        public ConnectOnBootViewState(@NonNull Presenter<V> presenter, boolean connectOnBoot) {
            super(presenter);
            this.connectOnBoot = connectOnBoot;
        }

        public ConnectOnBootViewState<V> setConnectOnBoot(boolean connectOnBoot) {
            this.connectOnBoot = connectOnBoot;
            return this;
        }

        @Override
        public void apply(@NonNull V view) {
            view.showConnectOnBoot(connectOnBoot);
        }
    }

    final class VpnClientTypeViewState<V extends ISettingsTypeView> extends ViewState<V> {

        /**
         * Kept alongside the current choice so each apply sends the list and the selection
         * together. Changing one through its setter resends the other as it last stood.
         */
        @NonNull
        private VpnClientType[] vpnClientTypes;
        /**
         * Not checked against vpnClientTypes, so a choice absent from the list is still sent as it
         * is.
         */
        @NonNull
        private VpnClientType vpnClientType;

        public VpnClientTypeViewState(@NonNull Presenter<V> presenter, @NonNull VpnClientType[] vpnClientTypes, @NonNull VpnClientType vpnClientType) {
            super(presenter);
            this.vpnClientTypes = vpnClientTypes;
            this.vpnClientType = vpnClientType;
        }

        public VpnClientTypeViewState<V> setVpnClientTypes(@NonNull VpnClientType[] vpnClientTypes) {
            this.vpnClientTypes = vpnClientTypes;
            return this;
        }

        public VpnClientTypeViewState<V> setVpnClientType(@NonNull VpnClientType vpnClientType) {
            this.vpnClientType = vpnClientType;
            return this;
        }

        @Override
        public void apply(@NonNull V view) {
            view.showVpnClientTypes(vpnClientTypes, vpnClientType);
        }
    }

    final class ProtocolViewState<V extends ISettingsTypeView> extends ViewState<V> {

        /**
         * Same pairing as the client types: the protocols offered and the one chosen always go out
         * in one showProtocols call.
         */
        @NonNull
        private Protocol[] protocols;
        @NonNull
        private Protocol protocol;

        public ProtocolViewState(@NonNull Presenter<V> presenter, @NonNull Protocol[] protocols, @NonNull Protocol protocol) {
            super(presenter);
            this.protocols = protocols;
            this.protocol = protocol;
        }

        public ProtocolViewState<V> setProtocols(@NonNull Protocol[] protocols) {
            this.protocols = protocols;
            return this;
        }

        public ProtocolViewState<V> setProtocol(@NonNull Protocol protocol) {
            this.protocol = protocol;
            return this;
        }

        @Override
        public void apply(@NonNull V view) {
            view.showProtocols(protocols, protocol);
        }
    }

    /**
     * Split tunneling is a single flag pushed to showSplitTunneling, with the same chaining setter
     * as the others.
     */
    final class SplitTunnelingViewState<V extends ISettingsTypeView> extends ViewState<V> {

        private boolean splitTunneling;

        public SplitTunnelingViewState(@NonNull Presenter<V> presenter, boolean splitTunneling) {
            super(presenter);
            this.splitTunneling = splitTunneling;
        }

        public SplitTunnelingViewState<V> setSplitTunneling(boolean splitTunneling) {
            this.splitTunneling = splitTunneling;
            return this;
        }

        @Override
        public void apply(@NonNull V view) {
            view.showSplitTunneling(splitTunneling);
        }
    }
}
