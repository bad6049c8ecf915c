/*
 * Base screen for the VPN settings. The presenter pushes each setting in through the show methods
 * and VPN state callbacks, and the user's changes to the checkboxes and radio groups go back to
 * the presenter's setters. Widgets are bound in onViewCreated, so any show call that touches them
 * needs the view to exist. Both radio groups are rebuilt on every show call, and a remembered
 * enabled flag keeps rebuilt buttons in line with the last VPN state.
 */
package com.selrorex.app.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.android.lib_vpn.Protocol;
import com.android.lib_vpn.VpnState;
import com.selrorex.app.R;
import com.selrorex.model.client.VpnClientType;
import com.selrorex.model.settings.ISettings;
import com.selrorex.presenter.ISettingsTypePresenter;
import com.selrorex.view.ISettingsTypeView;

import javax.inject.Inject;

/**
 * Shared settings screen: a switch for each of one-click connect, connect on boot and split
 * tunneling, and a choice of client type and protocol, which are locked while connected or
 * connecting. The presenter is attached only between onResume and onPause.
 */
public abstract class SettingsTypeFragment<P extends ISettingsTypePresenter> extends BaseFragment implements ISettingsTypeView {

    @BindView(R.id.cb_one_click_connect)
    protected CheckBox cbOneClickConnect;

    @BindView(R.id.cb_connect_on_boot)
    protected CheckBox cbConnectOnBoot;

    @BindView(R.id.rg_vpn_client_types)
    protected RadioGroup rgVpnClientTypes;

    @BindView(R.id.rg_protocols)
    protected RadioGroup rgProtocols;

    @BindView(R.id.cb_split_tunneling)
    protected CheckBox cbSplitTunneling;

    /**
     * Filled by the subclass's injection in onAttach; it must be set before onCreate calls create
     * on it.
     */
    @Inject
    protected P presenter;

    /**
     * Remembered so that buttons rebuilt by showChoices take the state of the last VPN callback;
     * it starts true, so choices are usable before any state arrives.
     */
    private boolean clientChoicesEnabled = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields and wires the @OnCheckedChanged methods; the show methods and
        // setClientChoicesEnabled dereference those fields.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.detachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onVpnConnected(@NonNull VpnState.Connected state) {
        // Connecting and connected both lock the client type and protocol choices; disconnected
        // and error unlock them.
        setClientChoicesEnabled(false);
    }

    @Override
    public void onVpnDisconnected(@NonNull VpnState.Disconnected state) {
        setClientChoicesEnabled(true);
    }

    @Override
    public void onVpnConnecting(@NonNull VpnState.Connecting state) {
        setClientChoicesEnabled(false);
    }

    @Override
    public void onVpnError(@NonNull VpnState.Error state) {
        setClientChoicesEnabled(true);
    }

    @Override
    public void onSettings(@NonNull ISettings settings) {
        // Each setting is shown by its own call.
    }

    @Override
    public void showOneClickConnect(boolean value) {
        // When the value differs from the current state, setChecked also fires
        // onOneClickConnectChanged, so a shown value is sent back to the presenter's setter.
        cbOneClickConnect.setChecked(value);
    }

    @Override
    public void showConnectOnBoot(boolean value) {
        cbConnectOnBoot.setChecked(value);
    }

    @Override
    public void showVpnClientTypes(@NonNull final VpnClientType[] vpnClientTypes, @NonNull VpnClientType vpnClientType) {
        showChoices(rgVpnClientTypes, vpnClientTypes, vpnClientType, new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the button's index set in showChoices, so it indexes straight into
                // the captured array; with two types, ids 0 and 1 map to vpnClientTypes[0] and
                // vpnClientTypes[1].
                presenter.setVpnClientType(vpnClientTypes[checkedId]);
            }
        });
    }

    @Override
    public void showProtocols(@NonNull final Protocol[] protocols, @NonNull Protocol protocol) {
        showChoices(rgProtocols, protocols, protocol, new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same index-as-id lookup as for client types, into the protocols array captured
                // here.
                presenter.setProtocol(protocols[checkedId]);
            }
        });
    }

    @Override
    public void showSplitTunneling(boolean value) {
        cbSplitTunneling.setChecked(value);
    }

    @OnCheckedChanged(R.id.cb_one_click_connect)
    protected final void onOneClickConnectChanged(boolean isChecked) {
        presenter.setOneClickConnect(isChecked);
    }

    @OnCheckedChanged(R.id.cb_connect_on_boot)
    protected final void onConnectOnBootChanged(boolean isChecked) {
        presenter.setConnectOnBoot(isChecked);
    }

    @OnCheckedChanged(R.id.cb_split_tunneling)
    protected final void onSplitTunnelingChanged(boolean isChecked) {
        presenter.setSplitTunneling(isChecked);
    }

    /**
     * One radio button a choice, its id the choice's index; the listener hears only the user.
     */
    private void showChoices(@NonNull RadioGroup group, @NonNull Object[] choices, @NonNull Object chosen,
                                    @NonNull RadioGroup.OnCheckedChangeListener listener) {
        // The listener is removed before the rebuild, so neither removing the old buttons nor
        // checking the chosen one reaches the presenter.
        group.setOnCheckedChangeListener(null);
        // Old buttons are dropped so that repeated show calls don't stack choices.
        group.removeAllViews();
        for (int i = 0; i < choices.length; i++) {
            final RadioButton button = new RadioButton(group.getContext());
            button.setId(i);
            button.setText(choices[i].toString());
            // Buttons built while connected or connecting start disabled.
            button.setEnabled(clientChoicesEnabled);
            group.addView(button);
            // This is an identity comparison, so chosen must be the very object held in the array;
            // if no element matches, no button is checked.
            if (choices[i] == chosen) {
                group.check(i);
            }
        }
        // Set only after the loop, so from here on only later check changes, such as a user's tap,
        // reach the listener.
        group.setOnCheckedChangeListener(listener);
    }

    private void setClientChoicesEnabled(boolean enabled) {
        // Stored first so that a later showChoices rebuild keeps this state.
        clientChoicesEnabled = enabled;
        // The buttons are toggled rather than the groups, matching how showChoices applies the
        // flag to each new button.
        for (RadioGroup group : new RadioGroup[]{rgVpnClientTypes, rgProtocols}) {
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setEnabled(enabled);
            }
        }
    }
}
