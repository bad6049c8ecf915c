package com.selrorex.app.di.module;

import com.selrorex.app.di.PerView;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.presenter.IMainPresenter;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.presenter.MainPresenter;

import dagger.Provides;

/**
 * Module for the main screen's own presenter, which hands its view to the shared ones.
 */
@dagger.Module
public final class MainViewModule {

    /**
     * The module has no constructor state, unlike the premium and trial modules, so this presenter
     * gets no router. PerView keeps one instance per view component.
     */
    @Provides
    @PerView
    IMainPresenter provideMainPresenter(IVpnStatePresenter vpnStatePresenter, IUserTypePresenter userTypePresenter,
                                        IEventsUseCase eventsUseCase) {
        return new MainPresenter(vpnStatePresenter, userTypePresenter, eventsUseCase);
    }
}
