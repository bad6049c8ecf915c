/*
 * Free-tier main screen built on MainTypeFragment. On attach it builds a Dagger component from the
 * application component and the host activity, which injects the presenter. It then inflates its
 * own layout and menu and forwards button and menu taps to that presenter. The presenter drives it
 * back through IMainFreeView calls that show or hide the session timer and the remove-timer
 * button, push each timer tick and place an ad banner. VPN errors use the shared handling, except
 * that a session-ended error gets its own message built from the session length.
 */
package com.selrorex.app.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.lib_vpn.VpnState;
import com.android.support.mvp.IViewRouter;
import com.selrorex.app.R;
import com.selrorex.app.di.component.DaggerMainFreeViewComponent;
import com.selrorex.app.di.module.MainFreeViewModule;
import com.selrorex.model.ads.IBannerAdView;
import com.selrorex.model.client.SessionEndedError;
import com.selrorex.presenter.IMainFreePresenter;
import com.selrorex.view.IMainFreeView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class MainFreeFragment extends MainTypeFragment<IMainFreePresenter> implements IMainFreeView {

    @BindView(R.id.layout_session_timer)
    protected ViewGroup layoutSessionTimer;

    @BindView(R.id.btn_remove_timer)
    protected Button btnRemoveTimer;

    @BindView(R.id.tv_session_timer)
    protected TextView tvSessionTimer;

    @BindView(R.id.banner_content)
    protected FrameLayout bannerContent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This must run before the base onCreate calls presenter.create(), so the presenter is set
        // in time. The host context is cast to IViewRouter, so attaching to a host that does not
        // implement it throws ClassCastException.
        DaggerMainFreeViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .mainFreeViewModule(new MainFreeViewModule((IViewRouter) context))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_main_free, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.vpn_free, menu);
        MenuItem premiumAccount = menu.findItem(R.id.menu_premium_account);
        // The premium-account item from this menu starts hidden, and its tap handling below
        // matters only once it is shown. The base call then inflates the shared menu after these
        // items.
        premiumAccount.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume;

        if (R.id.menu_premium_account == item.getItemId()) {
            onPremiumAccountClick();
            consume = true;
        } else {
            consume = super.onOptionsItemSelected(item);
        }

        return consume;
    }

    @Override
    public void onVpnConnected(@NonNull VpnState.Connected state) {
        super.onVpnConnected(state);
    }

    @Override
    public void onVpnDisconnected(@NonNull VpnState.Disconnected state) {
        super.onVpnDisconnected(state);
    }

    @Override
    public void onVpnConnecting(@NonNull VpnState.Connecting state) {
        super.onVpnConnecting(state);
    }

    @Override
    public void onVpnError(@NonNull VpnState.Error state) {
        super.onVpnError(state);
    }

    @Override
    public void showRemoveTimer(boolean removeTimer) {
        // GONE, not INVISIBLE, so the hidden button takes no layout space.
        btnRemoveTimer.setVisibility(removeTimer ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTimer(boolean showTimer) {
        layoutSessionTimer.setVisibility(showTimer ? View.VISIBLE : View.GONE);
    }

    private static final String FORMAT_TIME = "%02d:%02d:%02d";

    @Override
    public void onTimerTick(long timeMillis) {
        // Hours are not wrapped, while minutes and seconds are taken modulo 60. Because %02d is
        // only a minimum width, 100 hours prints as "100:..". Example: 3,723,000 ms gives 1 h, 62
        // % 60 = 2 min and 3,723 % 60 = 3 s, shown as "01:02:03".
        String hms = String.format(Locale.ENGLISH, FORMAT_TIME,
                TimeUnit.MILLISECONDS.toHours(timeMillis),
                TimeUnit.MILLISECONDS.toMinutes(timeMillis)
                        % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(timeMillis)
                        % TimeUnit.MINUTES.toSeconds(1));
        tvSessionTimer.setText(hms);
    }

    @Override
    public void showBanner(@Nullable IBannerAdView bannerAdView) {
        // Hands the banner to the shared helper, which fills bannerContent or clears it when the
        // banner is null.
        showBanner(bannerContent, bannerAdView);
    }

    @OnClick(R.id.btn_renew_timer)
    protected void onRenewTimerClick() {
        presenter.resetTimer();
    }

    @OnClick(R.id.btn_remove_timer)
    protected void onRemoveTimerClick() {
        presenter.removeTimer();
    }

    protected void onPremiumAccountClick() {
        presenter.premiumAccount();
    }

    @Override
    protected CharSequence getErrorMessage(@NonNull VpnState.Error state) {
        CharSequence message;
        if (state instanceof SessionEndedError) {
            // Truncates to whole minutes: 5,430,000 ms gives 90, and 59,999 ms gives 0. The
            // resource text is parsed as HTML so any markup in it renders styled.
            long minutes = TimeUnit.MILLISECONDS.toMinutes(((SessionEndedError) state).getDuration());
            String msg = getString(R.string.error_free_session_ended, minutes);
            //noinspection deprecation
            message = Html.fromHtml(msg);
        } else {
            // Other errors use the shared mapping, which returns null for unmapped types.
            message = super.getErrorMessage(state);
        }
        return message;
    }
}
