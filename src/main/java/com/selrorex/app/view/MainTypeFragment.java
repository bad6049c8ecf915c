/*
 * Shared base for the tier-specific main screens. It holds the views common to them, the presenter
 * injected by each subclass, and the handlers that turn VPN state and location changes into UI.
 * The presenter follows the fragment lifecycle: create in onCreate, attach in onResume, detach in
 * onPause, destroy in onDestroy, so the view is attached only while resumed. Subclasses inflate
 * their menu items before calling up, and override getErrorMessage to add messages for their own
 * error types.
 */
package com.selrorex.app.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.android.lib_vpn.VpnState;
import com.android.lib_vpn.error.AuthenticationError;
import com.android.lib_vpn.error.EmptyAddressError;
import com.android.lib_vpn.error.NoConnectionError;
import com.android.lib_vpn.error.NoNetworkError;
import com.android.lib_vpn.error.NotInitializedError;
import com.android.support.mvp.IViewRouter;
import com.selrorex.app.R;
import com.selrorex.model.ads.IBannerAdView;
import com.selrorex.model.application.ILocation;
import com.selrorex.presenter.IMainTypePresenter;
import com.selrorex.utils.LoggerUtils;
import com.selrorex.view.ILocationView;
import com.selrorex.view.IMainTypeView;
import com.selrorex.view.ISettingsView;

import javax.inject.Inject;

public abstract class MainTypeFragment<P extends IMainTypePresenter> extends BaseFragment implements IMainTypeView {

    @BindView(R.id.layout_top_bar)
    protected ViewGroup topBar;

    @BindView(R.id.layout_location)
    protected ViewGroup locationBar;

    @BindView(R.id.btn_location)
    protected Button btnLocation;

    @BindView(R.id.btn_connect)
    protected ToggleButton btnConnect;

    @BindView(R.id.tv_error)
    protected TextView tvError;

    /**
     * Not set in this class; each subclass injects it in onAttach, which must happen before
     * onCreate uses it.
     */
    @Inject
    protected P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        presenter.create();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields bound here are in place before onResume attaches the view to the presenter.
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Subclasses call this after inflating their own menu, so these shared items come after
        // theirs.
        inflater.inflate(R.menu.vpn_basic, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume;
        // Both share entries lead to the same presenter call.
        if (R.id.menu_share == item.getItemId() || R.id.menu_share_2 == item.getItemId()) {
            presenter.share();
            consume = true;
        } else if (R.id.menu_what_is_my_ip == item.getItemId()) {
            presenter.whatIsMyIp();
            consume = true;
        } else if (R.id.menu_encourage_us == item.getItemId()) {
            presenter.encourageUs();
            consume = true;
        } else if (R.id.menu_settings == item.getItemId()) {
            ((IViewRouter) getContext()).openView(ISettingsView.class, null);
            consume = true;
        } else {
            consume = super.onOptionsItemSelected(item);
        }
        return consume;
    }

    @Override
    public void onVpnConnected(@NonNull VpnState.Connected state) {
        topBar.setBackgroundResource(R.color.main_toolbar_on);
        locationBar.setBackgroundResource(R.color.item_background_on);
        // The location button is disabled while connected, so the location cannot be changed
        // mid-session. It is re-enabled on disconnect or error.
        btnLocation.setEnabled(false);
        // setChecked fires the checked-change listener only when the state actually changes. If
        // the toggle was off, this also calls presenter.connect() through onConnectChanged; if it
        // was already on, nothing fires.
        btnConnect.setChecked(true);
        tvError.setVisibility(View.GONE);
    }

    @Override
    public void onVpnDisconnected(@NonNull VpnState.Disconnected state) {
        topBar.setBackgroundResource(R.color.main_toolbar_off);
        locationBar.setBackgroundResource(R.color.item_background_off);
        btnLocation.setEnabled(true);
        // As above, this calls presenter.disconnect() through onConnectChanged only if the toggle
        // was on.
        btnConnect.setChecked(false);
        tvError.setVisibility(View.GONE);
    }

    @Override
    public void onVpnConnecting(@NonNull VpnState.Connecting state) {

    }

    @Override
    public void onVpnError(@NonNull VpnState.Error state) {
        // A NotInitializedError leaves the UI unchanged. Every other error resets to the
        // disconnected look and shows a message.
        if (state instanceof NotInitializedError) {
            // ignore this error
        } else {
            topBar.setBackgroundResource(R.color.main_toolbar_off);
            locationBar.setBackgroundResource(R.color.item_background_off);
            btnLocation.setEnabled(true);
            btnConnect.setChecked(false);
            // getErrorMessage returns null for unmapped errors, in which case the error line is
            // shown empty.
            tvError.setText(getErrorMessage(state));
            tvError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLocationChanged(@Nullable ILocation location) {
        // A null location shows the select-location prompt instead of a name.
        btnLocation.setText(location != null ? location.getName() : getString(R.string.select_location));
    }

    @OnClick(R.id.btn_what_is_my_ip)
    protected final void onWhatIsMyIpClick() {
        presenter.whatIsMyIp();
    }

    @OnClick(R.id.btn_location)
    protected final void onLocationClick() {
        ((IViewRouter) getContext()).openView(ILocationView.class, null);
    }

    @OnCheckedChanged(R.id.btn_connect)
    protected final void onConnectChanged(boolean isChecked) {
        // Runs for user taps and for programmatic setChecked changes alike.
        if (isChecked) {
            presenter.connect();
        } else {
            presenter.disconnect();
        }
    }

    /**
     * Authentication and no-connection errors share the server-unavailable text, and any other
     * type yields null. Subclasses check their own types first and fall back here.
     */
    protected CharSequence getErrorMessage(@NonNull VpnState.Error state) {
        CharSequence message = null;
        if (state instanceof EmptyAddressError) {
            message = getString(R.string.error_location_not_selected);
        } else if (state instanceof NoNetworkError) {
            message = getString(R.string.error_no_network);
        } else if (state instanceof AuthenticationError) {
            message = getString(R.string.error_server_not_available);
        } else if (state instanceof NoConnectionError) {
            message = getString(R.string.error_server_not_available);
        }
        return message;
    }

    protected final void showBanner(@NonNull ViewGroup parent, @Nullable IBannerAdView bannerAdView) {
        // There are three cases. No banner clears the container. A banner with no parent replaces
        // whatever the container holds. A banner that already has a parent, even this container,
        // stays where it is and is only logged. Adding a view that still has a parent would throw
        // IllegalStateException, hence the parent check.
        View banner = null != bannerAdView ? bannerAdView.banner() : null;
        // if null - remove previous banner
        if (null == banner || null == banner.getParent()) {
            if (parent.getChildCount() > 0) {
                parent.removeAllViews();
            }
            if (null != banner) {
                parent.addView(banner);
            }
        } else {
            LoggerUtils.debug("MainTypeFragment<showBanner>: Banner is already used");
        }
    }
}
