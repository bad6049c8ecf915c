/*
 * Declares the application-wide graph from six modules and what it hands out: two presenters and
 * nine use cases through getters, plus filling the members of a VpnApplication. The view
 * components read these getters, so a binding with no getter here cannot be reached from them.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.VpnApplication;
import com.selrorex.app.di.PerApp;
import com.selrorex.app.di.module.AnalyticsModule;
import com.selrorex.app.di.module.ApplicationModule;
import com.selrorex.app.di.module.ConfigModule;
import com.selrorex.app.di.module.UseCaseModule;
import com.selrorex.app.di.module.UserModule;
import com.selrorex.app.di.module.ViewModule;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.model.user.IUserNoBillingUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;

/**
 * The application's graph; the view components take their bindings from its getters.
 */
@PerApp
@dagger.Component(modules = {ApplicationModule.class, ConfigModule.class, AnalyticsModule.class, UserModule.class,
        UseCaseModule.class, ViewModule.class})
public interface ApplicationComponent {

    // Removing a getter here breaks each view component whose initialize calls it.
    IVpnStatePresenter getVpnStatePresenter();

    IUserTypePresenter getUserTypePresenter();

    IConfigUseCase<IConfig> getConfigUseCase();

    ISettingsUseCase getSettingsUseCase();

    IAdsUseCase getAdsUseCase();

    IAnalyticsUseCase getAnalyticsUseCase();

    IEventsUseCase getEventsUseCase();

    IApplicationUseCase getApplicationUseCase();

    IUserUseCase getUserUseCase();

    IUserNoBillingUseCase getUserNoBillingUseCase();

    IVpnClientUseCase getClientUseCase();

    // Fills the members of a VpnApplication. Of this interface's methods, it is the only way to
    // reach bindings that have no getter here, such as the browser popup use case.
    void inject(VpnApplication application);
}
