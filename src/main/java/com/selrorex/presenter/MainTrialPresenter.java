/*
 * Presents the trial main screen: the shared main-screen behaviour plus a session timer and an ad
 * banner, without the free tier's remove-timer entry. create builds timer and tick view states
 * from the current config and VPN client state and registers for config and client callbacks;
 * destroy unregisters and drops them. Each attach replays both states and sets the banner; detach
 * clears the banner and the analytics screen name.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.lib_vpn.VpnState;
import com.android.support.mvp.IViewRouter;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.view.IMainTrialView;
import com.selrorex.view.IPremiumView;

public final class MainTrialPresenter<C extends IConfig, CUC extends IConfigUseCase<C>, UUC extends IUserUseCase>
        extends MainTypePresenter<IMainTrialView, C, CUC, UUC>
        implements IMainTrialPresenter, IConfigUseCase.Observer<C>, IVpnClientUseCase.Observer {

    private static final String SCREEN_NAME = "VpnTrialView";

    private final IAdsUseCase adsUseCase;

    /**
     * Valid only between create and destroy; the callbacks and onViewAttached dereference these
     * states.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private IMainTrialView.TimerViewState timerViewState;
    @SuppressWarnings("FieldCanBeLocal")
    private IMainTrialView.TimerTickViewState timerTickViewState;

    public MainTrialPresenter(@NonNull IViewRouter viewRouter,
                              @NonNull IVpnStatePresenter vpnStatePresenter,
                              @NonNull IAdsUseCase adsUseCase,
                              @NonNull IAnalyticsUseCase analyticsUseCase,
                              @NonNull IEventsUseCase eventsUseCase,
                              @NonNull IApplicationUseCase applicationUseCase,
                              @NonNull CUC configUseCase,
                              @NonNull UUC userUseCase,
                              @NonNull IVpnClientUseCase clientUseCase) {

        super(viewRouter, vpnStatePresenter, analyticsUseCase, eventsUseCase, applicationUseCase, configUseCase, userUseCase, clientUseCase);
        this.adsUseCase = adsUseCase;
    }

    @Override
    public void create() {
        super.create();
        // Connected is true only for a VpnState.Connected client state, and visibility follows the
        // timer config's enabled flag.
        timerViewState = new IMainTrialView.TimerViewState(this,
                clientUseCase.getState() instanceof VpnState.Connected,
                configUseCase.getConfig().getTimerConfig().isEnabled());
        // Starts from the client's current remaining session time, so an attached view has a value
        // before the first tick.
        timerTickViewState = new IMainTrialView.TimerTickViewState(this, clientUseCase.getSessionTimerLeftTimeMillis());
        // Registered after both states exist, since the callbacks use them.
        configUseCase.register(this);
        clientUseCase.register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        configUseCase.unregister(this);
        clientUseCase.unregister(this);
        timerViewState = null;
        timerTickViewState = null;
    }

    @Override
    public void premiumAccount() {
        viewRouter.openView(IPremiumView.class, null);
    }

    @Override
    public void onConfigLoaded(@NonNull C config) {
        // A reloaded config can switch the timer on or off; the banner is re-sent only when a view
        // is attached.
        timerViewState.setShow(config.getTimerConfig().isEnabled()).apply();
        IMainTrialView mainView = getView();
        if (mainView != null) {
            mainView.showBanner(adsUseCase.getBannerAdView());
        }
    }

    @Override
    public void onVpnClientStateChanged(@NonNull VpnState state) {
        timerViewState.setConnected(state instanceof VpnState.Connected).apply();
    }

    @Override
    public void onVpnClientTimerTick(long durationMillis, long leftTimeMillis, long warningMillis) {
        // Only the remaining time reaches the view; the duration and warning values are unused
        // here.
        timerTickViewState.setLeftTimeMillis(leftTimeMillis).apply();
    }

    @Override
    protected void onViewAttached(@NonNull IMainTrialView view) {
        super.onViewAttached(view);
        analyticsUseCase.screen(SCREEN_NAME);
        timerViewState.apply(view);
        timerTickViewState.apply(view);
        view.showBanner(adsUseCase.getBannerAdView());
    }

    @Override
    protected void onViewDetached(@NonNull IMainTrialView view) {
        super.onViewDetached(view);
        analyticsUseCase.screen(null);
        // The banner is cleared with null so the detached view no longer holds an ad view.
        view.showBanner(null);
    }
}
