/*
 * Drives a settings screen for VPN options. create builds one view state per option from the
 * current settings and config, then registers this presenter as an observer of both use cases.
 * User input goes through the final setters to settingsUseCase. Changes come back through the
 * observer callbacks, which update and reapply the matching state. Attaching a view also attaches
 * it to the shared vpnStatePresenter and replays every state. create must run before any view
 * attaches, because the states are null until then, and destroy unregisters both observers.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.lib_vpn.Protocol;
import com.android.support.mvp.SinglePresenter;
import com.selrorex.model.client.VpnClientType;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettings;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.view.ISettingsTypeView;

public abstract class SettingsTypePresenter<V extends ISettingsTypeView>
        extends SinglePresenter<V>
        implements ISettingsTypePresenter<V>, IConfigUseCase.Observer<IConfig>, ISettingsUseCase.Observer {

    protected final IVpnStatePresenter vpnStatePresenter;
    protected final IConfigUseCase<IConfig> configUseCase;
    protected final ISettingsUseCase settingsUseCase;

    /**
     * Each view state holds the last known value for one option, so a newly attached view can be
     * brought up to date by applying it.
     */
    private ISettingsTypeView.OneClickConnectViewState<V> oneClickConnectViewState;
    private ISettingsTypeView.ConnectOnBootViewState<V> connectOnBootViewState;
    private ISettingsTypeView.VpnClientTypeViewState<V> vpnClientTypeViewState;
    private ISettingsTypeView.ProtocolViewState<V> protocolViewState;
    private ISettingsTypeView.SplitTunnelingViewState<V> splitTunnelingViewState;

    @SuppressWarnings("unchecked")
    public SettingsTypePresenter(@NonNull IVpnStatePresenter vpnStatePresenter, @NonNull IConfigUseCase<IConfig> configUseCase, @NonNull ISettingsUseCase settingsUseCase) {
        this.vpnStatePresenter = vpnStatePresenter;
        this.configUseCase = configUseCase;
        this.settingsUseCase = settingsUseCase;
    }

    @Override
    public void create() {
        super.create();
        // Each state is seeded from the settings and config as they are at create time; the
        // observers registered below keep them current afterwards.
        this.oneClickConnectViewState = new ISettingsTypeView.OneClickConnectViewState<>(this, settingsUseCase.getSettings().isOneClickConnect());
        this.connectOnBootViewState = new ISettingsTypeView.ConnectOnBootViewState<>(this, settingsUseCase.getSettings().isConnectOnBoot());
        this.vpnClientTypeViewState = new ISettingsTypeView.VpnClientTypeViewState<>(this, configUseCase.getConfig().getVpnClientsConfig().getVpnClientTypes(), settingsUseCase.getSettings().getVpnClientType());
        this.protocolViewState = new ISettingsTypeView.ProtocolViewState<>(this, configUseCase.getConfig().getVpnClientsConfig().getOpenVpnClientConfig().getProtocols(), settingsUseCase.getSettings().getProtocol());
        this.splitTunnelingViewState = new ISettingsTypeView.SplitTunnelingViewState<>(this, settingsUseCase.getSettings().isSplitTunneling());

        // Registration comes after the states exist, so an early callback never dereferences a
        // null state.
        configUseCase.register(this);
        settingsUseCase.register(this);
    }

    @Override
    protected void onViewAttached(@NonNull V view) {
        super.onViewAttached(view);
        // The same view is also handed to vpnStatePresenter, and it is detached from it again in
        // onViewDetached.
        vpnStatePresenter.attachView(view);
        // The view receives the whole settings object first, then each state replays its own
        // option.
        view.onSettings(settingsUseCase.getSettings());
        oneClickConnectViewState.apply(view);
        connectOnBootViewState.apply(view);
        vpnClientTypeViewState.apply(view);
        protocolViewState.apply(view);
        splitTunnelingViewState.apply(view);
    }

    @Override
    protected void onViewDetached(@NonNull V view) {
        super.onViewDetached(view);
        this.vpnStatePresenter.detachView(view);
    }

    @Override
    public void destroy() {
        super.destroy();

        // Unregistering stops the use cases from calling into a destroyed presenter; the view
        // states themselves are kept.
        configUseCase.unregister(this);
        settingsUseCase.unregister(this);
    }

    @Override
    public final void setOneClickConnect(boolean value) {
        // No view state is touched here; the screen changes only when the use case reports the
        // change through onOneClickConnectChanged, and the same holds for the other setters.
        settingsUseCase.setOneClickConnect(value, true);
    }

    @Override
    public final void setConnectOnBoot(boolean value) {
        settingsUseCase.setConnectOnBoot(value, true);
    }

    @Override
    public final void setVpnClientType(@NonNull VpnClientType vpnClientType) {
        settingsUseCase.setVpnClientType(vpnClientType, true);
    }

    @Override
    public final void setProtocol(@NonNull Protocol protocol) {
        settingsUseCase.setProtocol(protocol, true);
    }

    @Override
    public final void setSplitTunneling(boolean value) {
        settingsUseCase.setSplitTunneling(value, true);
    }

    @Override
    public void onConfigLoaded(@NonNull IConfig config) {
        // Only the available client types and protocols are refreshed from the new config; the
        // selected values still come from the settings callbacks.
        vpnClientTypeViewState.setVpnClientTypes(config.getVpnClientsConfig().getVpnClientTypes()).apply();
        protocolViewState.setProtocols(config.getVpnClientsConfig().getOpenVpnClientConfig().getProtocols()).apply();
    }

    @Override
    public void onOneClickConnectChanged(@NonNull ISettings settings, boolean value) {
        // Each callback stores the new value in its state and applies it, which keeps a later
        // attach in step with the latest change.
        oneClickConnectViewState.setOneClickConnect(value).apply();
    }

    @Override
    public void onConnectOnBootChanged(@NonNull ISettings settings, boolean value) {
        connectOnBootViewState.setConnectOnBoot(value).apply();
    }

    @Override
    public void onVpnClientTypeChanged(@NonNull ISettings settings, @NonNull VpnClientType vpnClientType) {
        vpnClientTypeViewState.setVpnClientType(vpnClientType).apply();
    }

    @Override
    public void onProtocolChanged(@NonNull ISettings settings, @NonNull Protocol protocol) {
        protocolViewState.setProtocol(protocol).apply();
    }

    @Override
    public void onSplitTunnelingChanged(@NonNull ISettings settings, boolean value) {
        splitTunnelingViewState.setSplitTunneling(value).apply();
    }

}
