/*
 * Abstract main screen that builds its own dependency graph, drives a presenter through the
 * activity lifecycle and restyles itself whenever the presenter reports a VPN state. Connected and
 * disconnected states switch theme, bar colours, overflow icon, title colours and window
 * background between on and off variants, and close dialogs that no longer apply. An error other
 * than NotInitializedError takes the off styling. The user type picks which main fragment fills
 * the content area. openView shows the rate, location or disconnect dialog or the settings screen,
 * and passes any other view to BaseActivity.
 */
package com.selrorex.app.view;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.lib_vpn.VpnState;
import com.android.lib_vpn.error.NotInitializedError;
import com.android.support.mvp.IView;
import com.android.support.mvp.IViewRouter;
import com.selrorex.ApplicationDelegate;
import com.selrorex.app.R;
import com.selrorex.app.di.component.DaggerMainViewComponent;
import com.selrorex.app.di.module.MainViewModule;
import com.selrorex.model.user.UserType;
import com.selrorex.presenter.IMainPresenter;
import com.selrorex.view.IDisconnectView;
import com.selrorex.view.ILocationView;
import com.selrorex.view.IMainView;
import com.selrorex.view.IRateView;
import com.selrorex.view.ISettingsView;

import javax.inject.Inject;

public abstract class BaseMainActivity extends BaseActivity implements IMainView, IViewRouter {
    private static final String TAG_DIALOG_CONNECTING = "dialog_connecting";
    private static final String TAG_DIALOG_DISCONNECT = "dialog_disconnect";
    private static final String TAG_DIALOG_RATE = "dialog_rate";
    private static final String TAG_DIALOG_LOCATION = "dialog_location";
    private static final String TAG_FRAGMENT_MAIN = "fragment_main";

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    protected TextView toolbarTitle;

    @Inject
    protected IMainPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before presenter.create(), because presenter stays null until inject
        // fills it.
        DaggerMainViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .mainViewModule(new MainViewModule())
                .build()
                .inject(this);
        presenter.create();
        // ButterKnife.bind must follow setContentView so that the toolbar and title views exist to
        // be found, and setSupportActionBar needs the bound toolbar.
        setContentView(R.layout.view_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Only a start through the main launcher action counts as an app launch; other intents
        // that open this activity do not notify the delegate.
        if (Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            if (getApplication() instanceof ApplicationDelegate) {
                ((ApplicationDelegate) getApplication()).onAppLaunched();
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Attaching after super and detaching in onPause ties the presenter's view to the resumed
        // period, matching the router registration in BaseActivity.
        presenter.attachView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.detachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onVpnConnected(@NonNull VpnState.Connected state) {
        // Besides the theme change, every visible element is recoloured explicitly below, because
        // views already inflated keep their old styling.
        setTheme(R.style.Theme_FreeVpn_Main_On);
        setStatusBarColor(R.color.main_status_bar_on);
        setToolbarColor(R.color.main_toolbar_on);
        onUpdateTitle(true);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_overflow_on));
        getWindow().setBackgroundDrawableResource(R.color.main_window_on);

        // Only the connecting dialog is closed here; an open disconnect dialog is left alone in
        // the connected state.
        ConnectingDialog.dismiss(getSupportFragmentManager(), TAG_DIALOG_CONNECTING);
    }

    @Override
    public void onVpnDisconnected(@NonNull VpnState.Disconnected state) {
        setTheme(R.style.Theme_FreeVpn_Main_Off);
        setStatusBarColor(R.color.main_status_bar_off);
        setToolbarColor(R.color.main_toolbar_off);
        onUpdateTitle(false);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_overflow_off));
        getWindow().setBackgroundDrawableResource(R.color.main_window_off);

        ConnectingDialog.dismiss(getSupportFragmentManager(), TAG_DIALOG_CONNECTING);
        DisconnectDialog.dismiss(getSupportFragmentManager(), TAG_DIALOG_DISCONNECT);
    }

    @Override
    public void onVpnConnecting(@NonNull VpnState.Connecting state) {
        ConnectingDialog.show(getSupportFragmentManager(), TAG_DIALOG_CONNECTING, ConnectingDialog.class);
    }

    @Override
    public void onVpnError(@NonNull VpnState.Error state) {
        // NotInitializedError leaves the styling and dialogs untouched; any other error is handled
        // exactly like a disconnect.
        if (!(state instanceof NotInitializedError)) {
            setTheme(R.style.Theme_FreeVpn_Main_Off);
            setStatusBarColor(R.color.main_status_bar_off);
            setToolbarColor(R.color.main_toolbar_off);
            onUpdateTitle(false);
            toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_overflow_off));
            getWindow().setBackgroundDrawableResource(R.color.main_window_off);

            ConnectingDialog.dismiss(getSupportFragmentManager(), TAG_DIALOG_CONNECTING);
            DisconnectDialog.dismiss(getSupportFragmentManager(), TAG_DIALOG_DISCONNECT);
        }
    }

    @Override
    public void onUserTypeChanged(@NonNull UserType type) {
        // Premium is checked before trial, so a type that matches both gets the premium fragment.
        // All three fragments share one tag, so replaceFragment swaps them in the same slot.
        if (UserType.isPremium(type)) {
            replaceFragment(R.id.content, TAG_FRAGMENT_MAIN, MainPremiumFragment.class);
        } else if (UserType.isTrial(type)) {
            replaceFragment(R.id.content, TAG_FRAGMENT_MAIN, MainTrialFragment.class);
        } else {
            replaceFragment(R.id.content, TAG_FRAGMENT_MAIN, MainFreeFragment.class);
        }
    }

    @Override
    public void openView(@NonNull Class<? extends IView> viewClazz, @Nullable Bundle data) {
        // Views are matched by exact Class identity, not by subtype.
        if (IRateView.class == viewClazz) {
            RateDialog.show(getSupportFragmentManager(), TAG_DIALOG_RATE, RateDialog.class);
        } else if (ILocationView.class == viewClazz) {
            LocationDialog.show(getSupportFragmentManager(), TAG_DIALOG_LOCATION, LocationDialog.class);
        } else if (IDisconnectView.class == viewClazz) {
            DisconnectDialog.show(getSupportFragmentManager(), TAG_DIALOG_DISCONNECT, DisconnectDialog.class);
        } else if (ISettingsView.class == viewClazz) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else {
            super.openView(viewClazz, data);
        }
    }

    private void setToolbarColor(@ColorRes int resource) {
        // Colours the toolbar and the recents-screen task colour.
        toolbar.setBackgroundResource(resource);
        // The recents-screen colour needs API 21; below that only the toolbar background changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTaskDescription(new ActivityManager.TaskDescription(getString(R.string.app_name),
                    BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher),
                    ContextCompat.getColor(this, resource)));
        }
    }

    private void onUpdateTitle(boolean isOn) {
        // The first three characters of the upper-cased app name get the title colour and the rest
        // get the connect-button colour; for a name "abcdef", "ABC" and "DEF" are coloured
        // separately. setSpan needs the name to have at least three characters.
        String message = getString(R.string.app_name).toUpperCase();
        SpannableString span = new SpannableString(message);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, isOn ? R.color.main_toolbar_title_on : R.color.main_toolbar_title_off)), 0, 3, 0);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, isOn ? R.color.btn_connect_background_on : R.color.btn_connect_background_off)), 3, message.length(), 0);
        toolbarTitle.setText(span);
    }
}
