/*
 * Declares one callback per kind of VPN state, plus a view state that keeps the latest state and
 * routes it to the matching callback by its runtime type. The setter swaps the stored state and
 * returns the view state for chaining.
 */
package com.selrorex.view;

import android.support.annotation.NonNull;

import com.android.lib_vpn.VpnState;
import com.android.support.mvp.IView;
import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;

/**
 * Shows the state of the VPN client.
 */
public interface IVpnStateView extends IView {

    void onVpnConnected(@NonNull VpnState.Connected state);

    void onVpnDisconnected(@NonNull VpnState.Disconnected state);

    void onVpnConnecting(@NonNull VpnState.Connecting state);

    void onVpnError(@NonNull VpnState.Error state);

    /**
     * None, the state with no client, is shown by nothing.
     */
    final class VpnStateViewState extends ViewState<IVpnStateView> {

        @NonNull
        private VpnState state;

        public VpnStateViewState(@NonNull Presenter<IVpnStateView> presenter, @NonNull VpnState state) {
            super(presenter);
            this.state = state;
        }

        public VpnStateViewState setState(@NonNull VpnState state) {
            this.state = state;
            return this;
        }

        @Override
        public void apply(@NonNull IVpnStateView view) {
            // The types are tested in order with instanceof. A state matching none of the four
            // makes apply call nothing, and a subclass of one goes to that type's callback.
            if (state instanceof VpnState.Connected) {
                view.onVpnConnected((VpnState.Connected) state);
            } else if (state instanceof VpnState.Disconnected) {
                view.onVpnDisconnected((VpnState.Disconnected) state);
            } else if (state instanceof VpnState.Connecting) {
                view.onVpnConnecting((VpnState.Connecting) state);
            } else if (state instanceof VpnState.Error) {
                view.onVpnError((VpnState.Error) state);
            }
        }
    }
}
