package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.lib_vpn.VpnState;
import com.android.support.mvp.Presenter;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.view.IVpnStateView;

/**
 * Follows the VPN client: every attached view gets the state on attach and each change after.
 */
public final class VpnStatePresenter extends Presenter<IVpnStateView> implements IVpnStatePresenter, IVpnClientUseCase.Observer {

    private final IVpnClientUseCase clientUseCase;
    private final IVpnStateView.VpnStateViewState stateViewState;

    public VpnStatePresenter(@NonNull IVpnClientUseCase clientUseCase) {
        this.clientUseCase = clientUseCase;
        // The state holds a value from construction on, before create has run.
        this.stateViewState = new IVpnStateView.VpnStateViewState(this, clientUseCase.getState());
    }

    @Override
    public void create() {
        super.create();
        // Changes before create are not heard. onViewAttached reads the state anew.
        clientUseCase.register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Without this, the client use case keeps calling a destroyed presenter.
        clientUseCase.unregister(this);
    }

    @Override
    protected void onViewAttached(@NonNull IVpnStateView view) {
        super.onViewAttached(view);
        // Read anew: a client set since the last change has a state of its own.
        stateViewState.setState(clientUseCase.getState()).apply(view);
    }

    @Override
    public void onVpnClientStateChanged(@NonNull VpnState state) {
        stateViewState.setState(state).apply();
    }

    /**
     * Timer ticks are ignored; this presenter shows only the state.
     */
    @Override
    public void onVpnClientTimerTick(long totalMillis, long leftMillis, long warningMillis) {
    }
}
