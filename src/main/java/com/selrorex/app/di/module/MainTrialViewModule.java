package com.selrorex.app.di.module;

import android.support.annotation.NonNull;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app.di.PerView;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.IMainTrialPresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.presenter.MainTrialPresenter;

import dagger.Provides;

/**
 * Module for the trial main screen; the router passed in is shared by every presenter this module
 * builds.
 */
@dagger.Module
public final class MainTrialViewModule {
    /**
     * Kept for the module's whole lifetime, so every presenter built from one module instance
     * routes through the same router.
     */
    private final IViewRouter viewRouter;

    public MainTrialViewModule(@NonNull IViewRouter viewRouter) {
        this.viewRouter = viewRouter;
    }

    /**
     * Scoped PerView, so one presenter is built for each view component and reused within it.
     */
    @Provides
    @PerView
    IMainTrialPresenter provideMainTrialPresenter(IVpnStatePresenter vpnStatePresenter,
                                                IAdsUseCase adsUseCase,
                                                IAnalyticsUseCase analyticsUseCase,
                                                IEventsUseCase eventsUseCase,
                                                IApplicationUseCase applicationUseCase,
                                                IConfigUseCase<IConfig> configUseCase,
                                                IUserUseCase userUseCase,
                                                IVpnClientUseCase vpnClientUseCase) {
        // The argument order follows the MainTrialPresenter constructor; reordering same-typed
        // parameters here would go unnoticed by the compiler only if types matched, so keep both
        // lists aligned.
        return new MainTrialPresenter<>(viewRouter,
                vpnStatePresenter,
                adsUseCase,
                analyticsUseCase,
                eventsUseCase,
                applicationUseCase,
                configUseCase,
                userUseCase,
                vpnClientUseCase);
    }
}
