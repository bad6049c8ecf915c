package com.selrorex.app.di.module;

import android.support.annotation.NonNull;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app.di.PerView;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.IMainPremiumPresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.presenter.MainPremiumPresenter;

import dagger.Provides;

/**
 * Module for the premium main screen; the router passed in is shared by every presenter this module
 * builds.
 */
@dagger.Module
public final class MainPremiumViewModule {
    /**
     * Kept for the module's whole lifetime, so every presenter built from one module instance
     * routes through the same router.
     */
    private final IViewRouter viewRouter;

    public MainPremiumViewModule(@NonNull IViewRouter viewRouter) {
        this.viewRouter = viewRouter;
    }

    /**
     * Scoped PerView, so one presenter is built for each view component and reused within it.
     */
    @Provides
    @PerView
    IMainPremiumPresenter provideMainPremiumPresenter(IVpnStatePresenter vpnStatePresenter,
                                                IAnalyticsUseCase analyticsUseCase,
                                                IEventsUseCase eventsUseCase,
                                                IApplicationUseCase applicationUseCase,
                                                IConfigUseCase<IConfig> configUseCase,
                                                IUserUseCase userUseCase,
                                                IVpnClientUseCase vpnClientUseCase) {
        // The argument order follows the MainPremiumPresenter constructor; reordering same-typed
        // parameters here would go unnoticed by the compiler only if types matched, so keep both
        // lists aligned.
        return new MainPremiumPresenter<>(viewRouter,
                vpnStatePresenter,
                analyticsUseCase,
                eventsUseCase,
                applicationUseCase,
                configUseCase,
                userUseCase,
                vpnClientUseCase);
    }
}
