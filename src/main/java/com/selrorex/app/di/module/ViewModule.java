/*
 * Builds the two presenters held for the application's life, each wrapping one use case: the
 * user-type presenter on IUserUseCase and the VPN-state presenter on the VPN client use case.
 */
package com.selrorex.app.di.module;

import com.selrorex.app.di.PerApp;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.presenter.UserTypePresenter;
import com.selrorex.presenter.VpnStatePresenter;

import dagger.Provides;

/**
 * The presenters every screen shares: one of each for the application's life.
 */
@dagger.Module
public final class ViewModule {

    @Provides
    @PerApp
    IUserTypePresenter provideUserTypePresenter(IUserUseCase userUseCase) {
        // Receives the object UserModule registers for IUserNoBillingUseCase.
        return new UserTypePresenter(userUseCase);
    }

    @Provides
    @PerApp
    IVpnStatePresenter provideVpnStatePresenter(IVpnClientUseCase clientUseCase) {
        return new VpnStatePresenter(clientUseCase);
    }
}
