/*
 * Provides the location dialog's presenter: a LocationPresenter built from the IViewRouter given
 * to the constructor plus the events, application, user and config use cases resolved from the
 * component's bindings.
 */
package com.selrorex.app.di.module;

import android.support.annotation.NonNull;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app.di.PerView;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.ILocationPresenter;
import com.selrorex.presenter.LocationPresenter;

import dagger.Provides;

/**
 * Module for the location dialog; the router passed in opens the rate view.
 */
@dagger.Module
public final class LocationViewModule {
    private final IViewRouter viewRouter;

    public LocationViewModule(@NonNull IViewRouter viewRouter) {
        this.viewRouter = viewRouter;
    }

    @Provides
    @PerView
    ILocationPresenter provideLocationPresenter(IEventsUseCase eventsUseCase,
                                                IApplicationUseCase applicationUseCase,
                                                IUserUseCase userUseCase,
                                                IConfigUseCase<IConfig> configUseCase) {
        // Every presenter this module makes shares the one router held in viewRouter; the diamond
        // infers LocationPresenter's type arguments from the return type and arguments.
        return new LocationPresenter<>(viewRouter, eventsUseCase, applicationUseCase, userUseCase, configUseCase);
    }
}
