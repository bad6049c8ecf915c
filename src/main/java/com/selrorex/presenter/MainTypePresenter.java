/*
 * Shared base for the main screen presenters, generic over the view type, config and user use
 * case. It tracks the selected location through an application observer and a location view state,
 * and forwards view attach and detach to the VPN state presenter. It handles the connect,
 * disconnect, share, IP lookup and rating actions by calling the client use case or opening views
 * through the router. Each subclass here calls super first in the hooks it overrides and uses the
 * protected dependencies directly.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.lib_vpn.VpnState;
import com.android.support.mvp.IViewRouter;
import com.android.support.mvp.SinglePresenter;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.application.ILocation;
import com.selrorex.model.application.Rate;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEvent;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.model.user.UserType;
import com.selrorex.view.IDisconnectView;
import com.selrorex.view.IMainTypeView;
import com.selrorex.view.IRateView;
import com.selrorex.view.IShareView;
import com.selrorex.view.IWhatIsMyIpView;

public abstract class MainTypePresenter
        <V extends IMainTypeView, C extends IConfig, CUC extends IConfigUseCase<C>, UUC extends IUserUseCase>
        extends SinglePresenter<V> implements IMainTypePresenter<V>, IApplicationUseCase.Observer {

    protected final IViewRouter viewRouter;
    @SuppressWarnings("FieldCanBeLocal")
    protected final IVpnStatePresenter vpnStatePresenter;
    protected final IAnalyticsUseCase analyticsUseCase;
    protected final IEventsUseCase eventUseCase;
    protected final IApplicationUseCase applicationUseCase;
    protected final CUC configUseCase;
    protected final UUC userUseCase;
    protected final IVpnClientUseCase clientUseCase;

    @SuppressWarnings("FieldCanBeLocal")
    private IMainTypeView.LocationViewState<V> locationViewState;

    public MainTypePresenter(@NonNull IViewRouter viewRouter,
                             @NonNull IVpnStatePresenter vpnStatePresenter,
                             @NonNull IAnalyticsUseCase analyticsUseCase,
                             @NonNull IEventsUseCase eventUseCase,
                             @NonNull IApplicationUseCase applicationUseCase,
                             @NonNull CUC configUseCase,
                             @NonNull UUC userUseCase,
                             @NonNull IVpnClientUseCase clientUseCase) {
        this.viewRouter = viewRouter;
        this.vpnStatePresenter = vpnStatePresenter;
        this.analyticsUseCase = analyticsUseCase;
        this.eventUseCase = eventUseCase;
        this.applicationUseCase = applicationUseCase;
        this.configUseCase = configUseCase;
        this.userUseCase = userUseCase;
        this.clientUseCase = clientUseCase;
    }

    @Override
    public void create() {
        super.create();
        // Starts from the current selection; onLocationChanged keeps it current after
        // registration.
        locationViewState = new IMainTypeView.LocationViewState<>(this, applicationUseCase.getLocation());
        applicationUseCase.register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        applicationUseCase.unregister(this);
        locationViewState = null;
    }

    @Override
    public void connect() {
        clientUseCase.connect(true);
    }

    @Override
    public void disconnect() {
        // The disconnect alert opens only when all three hold: the client is connected, the user
        // type is free, and the config enables the alert. Example: a premium user, or a client
        // that is not connected, disconnects at once with disconnect(true).
        if (clientUseCase.getState() instanceof VpnState.Connected &&
                UserType.isFree(userUseCase.getUser().getType()) &&
                configUseCase.getConfig().getPreferencesConfig().getDisconnectAlertConfig().isEnable()) {
            viewRouter.openView(IDisconnectView.class, null);
        } else {
            clientUseCase.disconnect(true);
        }
    }

    @Override
    public void share() {
        eventUseCase.event(IEvent.Name.SHARE_CLICKED);
        viewRouter.openView(IShareView.class, null);
    }

    @Override
    public void whatIsMyIp() {
        eventUseCase.event(IEvent.Name.WHAT_IS_MY_IP_CLICKED);
        viewRouter.openView(IWhatIsMyIpView.class, null);
    }

    @Override
    public void encourageUs() {
        eventUseCase.event(IEvent.Name.ENCOURAGE_US_CLICKED);
        viewRouter.openView(IRateView.class, null);
    }

    /**
     * Rate and location-list changes do not affect the main screen; only the selected location
     * does.
     */
    @Override
    public void onRateChanged(@NonNull Rate rate) {
    }

    @Override
    public void onLocationsChanged(@Nullable ILocation[] locations) {
    }

    @Override
    public void onLocationChanged(@Nullable ILocation selectedLocation) {
        // Valid only between create and destroy; destroy unregisters before nulling this state.
        locationViewState.setLocation(selectedLocation).apply();
    }

    @Override
    protected void onViewAttached(@NonNull V view) {
        super.onViewAttached(view);
        // The VPN state presenter is attached to this presenter's view, so that view also gets
        // connection state updates while attached.
        vpnStatePresenter.attachView(view);
        // Replays the current location onto the new view.
        locationViewState.apply(view);
    }

    @Override
    protected void onViewDetached(@NonNull V view) {
        super.onViewDetached(view);
        // Mirrors the attach, so the VPN state presenter releases the same view.
        vpnStatePresenter.detachView(view);
    }
}
