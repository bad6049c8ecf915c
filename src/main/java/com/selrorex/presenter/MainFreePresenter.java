/*
 * Presents the free-tier main screen on top of the shared main-screen behaviour, adding a session
 * timer, a remove-timer entry and an ad banner. create builds three view states from the current
 * config and VPN client state, then registers for config and client callbacks that keep them
 * current; destroy undoes both. Renewing the timer falls back to the remove-timer flow when the
 * client refuses the reset. That flow is chosen from the timer config: referrer, purchase with its
 * product id, or premium with its product id.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.lib_vpn.VpnState;
import com.android.support.mvp.IViewRouter;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.client.RemoveTimerFlow;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEvent;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.view.IMainFreeView;
import com.selrorex.view.IPremiumView;
import com.selrorex.view.IRemoveTimerPremiumView;
import com.selrorex.view.IRemoveTimerPurchaseView;
import com.selrorex.view.IRemoveTimerReferrerView;

public final class MainFreePresenter<C extends IConfig, CUC extends IConfigUseCase<C>, UUC extends IUserUseCase>
        extends MainTypePresenter<IMainFreeView, C, CUC, UUC>
        implements IMainFreePresenter, IConfigUseCase.Observer<C>, IVpnClientUseCase.Observer {

    private static final String SCREEN_NAME = "VpnFreeView";

    private final IAdsUseCase adsUseCase;
    /**
     * These view states are created in create and nulled in destroy; the callbacks and view attach
     * use them, so they are valid only in between.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private IMainFreeView.RemoveTimerViewState removeTimerViewState;
    @SuppressWarnings("FieldCanBeLocal")
    private IMainFreeView.TimerViewState timerViewState;
    @SuppressWarnings("FieldCanBeLocal")
    private IMainFreeView.TimerTickViewState timerTickViewState;

    public MainFreePresenter(@NonNull IViewRouter viewRouter,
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
        // The remove-timer flow and the timer visibility come from the config available at create;
        // onConfigLoaded refreshes both later.
        removeTimerViewState = new IMainFreeView.RemoveTimerViewState(this, configUseCase.getConfig().getTimerConfig().getRemoveTimerFlow());
        // The timer counts as connected only for a VpnState.Connected client state; any other
        // state counts as not connected.
        timerViewState = new IMainFreeView.TimerViewState(this,
                clientUseCase.getState() instanceof VpnState.Connected,
                configUseCase.getConfig().getTimerConfig().isEnabled());
        timerTickViewState = new IMainFreeView.TimerTickViewState(this, clientUseCase.getSessionTimerLeftTimeMillis());
        configUseCase.register(this);
        clientUseCase.register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        configUseCase.unregister(this);
        clientUseCase.unregister(this);
        removeTimerViewState = null;
        timerViewState = null;
        timerTickViewState = null;
    }

    @Override
    public void premiumAccount() {
        viewRouter.openView(IPremiumView.class, null);
    }

    @Override
    public void resetTimer() {
        eventUseCase.event(IEvent.Name.RENEW_FREE_SESSION_CLICKED);
        // A false result means the session was not renewed, so the user is sent to whichever
        // remove-timer flow the config selects.
        boolean result = clientUseCase.resetSessionTimer();
        if (!result) {
            openRemoveTimerView();
        }
    }

    @Override
    public void removeTimer() {
        eventUseCase.event(IEvent.Name.REMOVE_TIMER_CLICKED);
        openRemoveTimerView();
    }

    @Override
    public void onConfigLoaded(@NonNull C config) {
        // Updates both states from the newly loaded config and re-sends the banner only if a view
        // is attached, since getView may return null.
        removeTimerViewState.setFlow(config.getTimerConfig().getRemoveTimerFlow()).apply();
        timerViewState.setShow(config.getTimerConfig().isEnabled()).apply();
        IMainFreeView mainView = getView();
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
        // Only the remaining time is shown; the duration and warning values are ignored.
        timerTickViewState.setLeftTimeMillis(leftTimeMillis).apply();
    }

    @Override
    protected void onViewAttached(@NonNull IMainFreeView view) {
        super.onViewAttached(view);
        analyticsUseCase.screen(SCREEN_NAME);
        removeTimerViewState.apply(view);
        timerViewState.apply(view);
        timerTickViewState.apply(view);
        // The banner is set on every attach and cleared with null on detach.
        view.showBanner(adsUseCase.getBannerAdView());
    }

    @Override
    protected void onViewDetached(@NonNull IMainFreeView view) {
        super.onViewDetached(view);
        // Clears the screen name reported on attach.
        analyticsUseCase.screen(null);
        view.showBanner(null);
    }

    private void openRemoveTimerView() {
        // The flow is read from the current config on each call. Example: PURCHASE opens the
        // purchase view with the active remove-timer id, and PREMIUM opens the premium view with
        // the active premium remove-timer id; a flow matching none of the three opens nothing.
        RemoveTimerFlow flow = configUseCase.getConfig().getTimerConfig().getRemoveTimerFlow();
        if (RemoveTimerFlow.REFERRER == flow) {
            viewRouter.openView(IRemoveTimerReferrerView.class, null);
        } else if (RemoveTimerFlow.PURCHASE == flow) {
            String iabSku = configUseCase.getConfig().getBillingConfig().getActiveRemoveTimerId();
            IRemoveTimerPurchaseView.Router.open(viewRouter, iabSku);
        } else if (RemoveTimerFlow.PREMIUM == flow) {
            String iabSku = configUseCase.getConfig().getBillingConfig().getActivePremiumRemoveTimerId();
            IRemoveTimerPremiumView.Router.open(viewRouter, iabSku);
        }
    }
}
