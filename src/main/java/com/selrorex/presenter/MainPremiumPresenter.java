/*
 * Presents the premium main screen, adding nothing to the shared main-screen behaviour except
 * reporting its screen name to analytics while a view is attached; it has no timer or banner.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.IViewRouter;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.view.IMainPremiumView;

public final class MainPremiumPresenter<C extends IConfig, CUC extends IConfigUseCase<C>, UUC extends IUserUseCase>
        extends MainTypePresenter<IMainPremiumView, C, CUC, UUC> implements IMainPremiumPresenter {

    private static final String SCREEN_NAME = "VpnPremiumView";

    public MainPremiumPresenter(@NonNull IViewRouter viewRouter,
                                @NonNull IVpnStatePresenter vpnPresenter,
                                @NonNull IAnalyticsUseCase analyticsUseCase,
                                @NonNull IEventsUseCase eventsUseCase,
                                @NonNull IApplicationUseCase applicationUseCase,
                                @NonNull CUC configUseCase,
                                @NonNull UUC userUseCase,
                                @NonNull IVpnClientUseCase clientUseCase) {

        // All dependencies go straight to the base class; this presenter keeps no state of its
        // own.
        super(viewRouter, vpnPresenter, analyticsUseCase, eventsUseCase, applicationUseCase, configUseCase, userUseCase, clientUseCase);
    }

    @Override
    protected void onViewAttached(@NonNull IMainPremiumView view) {
        super.onViewAttached(view);
        // Reports this screen after the base class has attached the VPN state presenter and the
        // location.
        analyticsUseCase.screen(SCREEN_NAME);
    }

    @Override
    protected void onViewDetached(@NonNull IMainPremiumView view) {
        super.onViewDetached(view);
        // Passing null clears the screen name reported on attach.
        analyticsUseCase.screen(null);
    }
}
