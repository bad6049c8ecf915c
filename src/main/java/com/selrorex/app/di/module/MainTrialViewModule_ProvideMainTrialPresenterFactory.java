/*
 * Supplies the trial main screen's presenter on demand: get() asks each of its eight providers for
 * one value and hands them to provideMainTrialPresenter on the stored module. A null result is
 * rejected. The module keeps one view router for all its presenters, so every presenter built here
 * shares it. Construction only stores references, so dependencies are first resolved on the first
 * get().
 */
package com.selrorex.app.di.module;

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

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the MainTrialFragment presenter from its module and the application's bindings.
 */
public final class MainTrialViewModule_ProvideMainTrialPresenterFactory implements Factory<IMainTrialPresenter> {
  /**
   * Carries the final view router passed to each MainTrialPresenter this factory creates.
   */
  private final MainTrialViewModule module;

  private final Provider<IVpnStatePresenter> vpnStatePresenterProvider;

  /**
   * Unlike the premium screen's factory, this one also needs an ads use case, second in the
   * module's parameter list.
   */
  private final Provider<IAdsUseCase> adsUseCaseProvider;

  private final Provider<IAnalyticsUseCase> analyticsUseCaseProvider;

  private final Provider<IEventsUseCase> eventsUseCaseProvider;

  private final Provider<IApplicationUseCase> applicationUseCaseProvider;

  private final Provider<IConfigUseCase<IConfig>> configUseCaseProvider;

  private final Provider<IUserUseCase> userUseCaseProvider;

  private final Provider<IVpnClientUseCase> vpnClientUseCaseProvider;

  public MainTrialViewModule_ProvideMainTrialPresenterFactory(MainTrialViewModule module, Provider<IVpnStatePresenter> vpnStatePresenterProvider, Provider<IAdsUseCase> adsUseCaseProvider, Provider<IAnalyticsUseCase> analyticsUseCaseProvider, Provider<IEventsUseCase> eventsUseCaseProvider, Provider<IApplicationUseCase> applicationUseCaseProvider, Provider<IConfigUseCase<IConfig>> configUseCaseProvider, Provider<IUserUseCase> userUseCaseProvider, Provider<IVpnClientUseCase> vpnClientUseCaseProvider) {
    // The null checks hold only with assertions enabled; with them off, a null module or provider
    // fails later as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert vpnStatePresenterProvider != null;
    this.vpnStatePresenterProvider = vpnStatePresenterProvider;
    assert adsUseCaseProvider != null;
    this.adsUseCaseProvider = adsUseCaseProvider;
    assert analyticsUseCaseProvider != null;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
    assert eventsUseCaseProvider != null;
    this.eventsUseCaseProvider = eventsUseCaseProvider;
    assert applicationUseCaseProvider != null;
    this.applicationUseCaseProvider = applicationUseCaseProvider;
    assert configUseCaseProvider != null;
    this.configUseCaseProvider = configUseCaseProvider;
    assert userUseCaseProvider != null;
    this.userUseCaseProvider = userUseCaseProvider;
    assert vpnClientUseCaseProvider != null;
    this.vpnClientUseCaseProvider = vpnClientUseCaseProvider;
  }

  @Override
  public IMainTrialPresenter get() {
    // Arguments are evaluated left to right, so the providers are called from VPN state through
    // ads down to the VPN client. Each call reaches a new MainTrialPresenter inside the module. A
    // null return throws NullPointerException carrying the message given here.
    return Preconditions.checkNotNull(
        module.provideMainTrialPresenter(vpnStatePresenterProvider.get(), adsUseCaseProvider.get(), analyticsUseCaseProvider.get(), eventsUseCaseProvider.get(), applicationUseCaseProvider.get(), configUseCaseProvider.get(), userUseCaseProvider.get(), vpnClientUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; it exists so callers can build the factory through a static
   * method typed as Factory.
   */
  public static Factory<IMainTrialPresenter> create(MainTrialViewModule module, Provider<IVpnStatePresenter> vpnStatePresenterProvider, Provider<IAdsUseCase> adsUseCaseProvider, Provider<IAnalyticsUseCase> analyticsUseCaseProvider, Provider<IEventsUseCase> eventsUseCaseProvider, Provider<IApplicationUseCase> applicationUseCaseProvider, Provider<IConfigUseCase<IConfig>> configUseCaseProvider, Provider<IUserUseCase> userUseCaseProvider, Provider<IVpnClientUseCase> vpnClientUseCaseProvider) {
    return new MainTrialViewModule_ProvideMainTrialPresenterFactory(module, vpnStatePresenterProvider, adsUseCaseProvider, analyticsUseCaseProvider, eventsUseCaseProvider, applicationUseCaseProvider, configUseCaseProvider, userUseCaseProvider, vpnClientUseCaseProvider);
  }
}
