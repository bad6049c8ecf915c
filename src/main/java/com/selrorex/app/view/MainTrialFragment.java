/*
 * Trial variant of the main screen on the shared MainTypeFragment base. Attaching builds a Dagger
 * component that injects the trial presenter. That presenter drives the timer visibility, the
 * countdown text and the ad banner through IMainTrialView. Unlike the free tier, the fragment
 * handles the premium menu tap itself, opening the premium view through the host router with the
 * active premium trial id from the application's billing config.
 */
package com.selrorex.app.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app.R;
import com.selrorex.app.di.component.DaggerMainTrialViewComponent;
import com.selrorex.app.di.module.MainTrialViewModule;
import com.selrorex.model.ads.IBannerAdView;
import com.selrorex.presenter.IMainTrialPresenter;
import com.selrorex.view.IMainTrialView;
import com.selrorex.view.IRemoveTimerPremiumView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Trial-tier main screen: the timer counts down the session's time left, and the premium
 * menu entry opens the remove-timer premium view.
 */
public final class MainTrialFragment extends MainTypeFragment<IMainTrialPresenter> implements IMainTrialView {

    @BindView(R.id.layout_session_timer)
    protected ViewGroup layoutSessionTimer;

    @BindView(R.id.tv_session_timer)
    protected TextView tvSessionTimer;

    @BindView(R.id.banner_content)
    protected FrameLayout bannerContent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Runs before the base onCreate calls presenter.create(), so the presenter is set by then.
        // Casting the context to IViewRouter throws if the host does not implement it.
        DaggerMainTrialViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .mainTrialViewModule(new MainTrialViewModule((IViewRouter) context))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_main_trial, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.vpn_trial, menu);
        MenuItem removeTimer = menu.findItem(R.id.menu_premium_account);
        // The premium item starts hidden, and the base call afterwards adds the shared menu items.
        removeTimer.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume;

        if (R.id.menu_premium_account == item.getItemId()) {
            // The premium view opens only when the host activity is a router. The tap is consumed
            // even when it is not and nothing opens.
            if (getActivity() instanceof IViewRouter) {
                IRemoveTimerPremiumView.Router.open(
                        (IViewRouter) getActivity(),
                        getApplicationComponent().getConfigUseCase()
                                .getConfig()
                                .getBillingConfig()
                                .getActivePremiumTrialId());
            }
            consume = true;
        } else {
            consume = super.onOptionsItemSelected(item);
        }

        return consume;
    }

    @Override
    public void showTimer(boolean showTimer) {
        // GONE removes the timer block from layout as well as hiding it.
        layoutSessionTimer.setVisibility(showTimer ? View.VISIBLE : View.GONE);
    }

    private static final String FORMAT_TIME = "%02d:%02d:%02d";

    @Override
    public void onTimerTick(long timeMillis) {
        // timeMillis is the time left. Example: 3,000,000 ms is shown as "00:50:00".
        long resultMillis = timeMillis;
        // Hours are unbounded while minutes and seconds wrap at 60, so 90,061,000 ms prints as
        // "25:01:01".
        String hms = String.format(Locale.ENGLISH, FORMAT_TIME,
                TimeUnit.MILLISECONDS.toHours(resultMillis),
                TimeUnit.MILLISECONDS.toMinutes(resultMillis)
                        % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(resultMillis)
                        % TimeUnit.MINUTES.toSeconds(1));
        tvSessionTimer.setText(hms);
    }

    @Override
    public void showBanner(@Nullable IBannerAdView bannerAdView) {
        // Delegates to the shared banner helper with this layout's container.
        showBanner(bannerContent, bannerAdView);
    }
}
