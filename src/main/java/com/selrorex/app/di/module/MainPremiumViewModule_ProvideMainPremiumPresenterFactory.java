/*
 * Supplies the premium main screen's presenter on demand: each get() pulls one value from each of
 * the seven providers, passes them to provideMainPremiumPresenter on the stored module, and
 * rejects a null result. The module and providers are fixed at construction and never replaced.
 * Neither the constructor nor create() calls any provider, so no dependency is resolved until the
 * first get().
 */
package com.selrorex.app.di.module;

import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.IMainPremiumPresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the MainPremiumFragment presenter from its module and the application's bindings.
 */
public final class MainPremiumViewModule_ProvideMainPremiumPresenterFactory implements Factory<IMainPremiumPresenter> {
  /**
   * The module holds a final view router, so every presenter this factory builds is wired to that
   * one router.
   */
  private final MainPremiumViewModule module;

  /**
   * The providers are only read inside get(), so creating the factory does not touch bindings that
   * may not be ready yet.
   */
  private final Provider<IVpnStatePresenter> vpnStatePresenterProvider;

  private final Provider<IAnalyticsUseCase> analyticsUseCaseProvider;

  private final Provider<IEventsUseCase> eventsUseCaseProvider;

  private final Provider<IApplicationUseCase> applicationUseCaseProvider;

  private final Provider<IConfigUseCase<IConfig>> configUseCaseProvider;

  private final Provider<IUserUseCase> userUseCaseProvider;

  private final Provider<IVpnClientUseCase> vpnClientUseCaseProvider;

  public MainPremiumViewModule_ProvideMainPremiumPresenterFactory(MainPremiumViewModule module, Provider<IVpnStatePresenter> vpnStatePresenterProvider, Provider<IAnalyticsUseCase> analyticsUseCaseProvider, Provider<IEventsUseCase> eventsUseCaseProvider, Provider<IApplicationUseCase> applicationUseCaseProvider, Provider<IConfigUseCase<IConfig>> configUseCaseProvider, Provider<IUserUseCase> userUseCaseProvider, Provider<IVpnClientUseCase> vpnClientUseCaseProvider) {
    // These asserts run only when assertions are enabled in the VM; otherwise a null argument is
    // stored silently and surfaces as a NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert vpnStatePresenterProvider != null;
    this.vpnStatePresenterProvider = vpnStatePresenterProvider;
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
  public IMainPremiumPresenter get() {
    // Java evaluates the arguments left to right, so the VPN state presenter is fetched first and
    // the VPN client use case last. The module method calls new, so each get() returns a fresh
    // presenter. A null from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideMainPremiumPresenter(vpnStatePresenterProvider.get(), analyticsUseCaseProvider.get(), eventsUseCaseProvider.get(), applicationUseCaseProvider.get(), configUseCaseProvider.get(), userUseCaseProvider.get(), vpnClientUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor with the same eight arguments in the same order; callers see
   * only the Factory type.
   */
  public static Factory<IMainPremiumPresenter> create(MainPremiumViewModule module, Provider<IVpnStatePresenter> vpnStatePresenterProvider, Provider<IAnalyticsUseCase> analyticsUseCaseProvider, Provider<IEventsUseCase> eventsUseCaseProvider, Provider<IApplicationUseCase> applicationUseCaseProvider, Provider<IConfigUseCase<IConfig>> configUseCaseProvider, Provider<IUserUseCase> userUseCaseProvider, Provider<IVpnClientUseCase> vpnClientUseCaseProvider) {
    return new MainPremiumViewModule_ProvideMainPremiumPresenterFactory(module, vpnStatePresenterProvider, analyticsUseCaseProvider, eventsUseCaseProvider, applicationUseCaseProvider, configUseCaseProvider, userUseCaseProvider, vpnClientUseCaseProvider);
  }
}
