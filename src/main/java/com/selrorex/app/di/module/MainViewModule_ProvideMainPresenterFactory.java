/*
 * Supplies the main screen's presenter: each get() takes the VPN state presenter, the user type
 * presenter and the events use case from their providers and passes them to provideMainPresenter.
 * The module holds no state, so the result depends only on what the providers return.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.presenter.IMainPresenter;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the BaseMainActivity presenter from its module and the application's bindings.
 */
public final class MainViewModule_ProvideMainPresenterFactory implements Factory<IMainPresenter> {
  private final MainViewModule module;

  private final Provider<IVpnStatePresenter> vpnStatePresenterProvider;

  private final Provider<IUserTypePresenter> userTypePresenterProvider;

  private final Provider<IEventsUseCase> eventsUseCaseProvider;

  /**
   * With assertions disabled, which is the default, a null argument is not caught here and fails
   * at get().
   */
  public MainViewModule_ProvideMainPresenterFactory(MainViewModule module, Provider<IVpnStatePresenter> vpnStatePresenterProvider, Provider<IUserTypePresenter> userTypePresenterProvider, Provider<IEventsUseCase> eventsUseCaseProvider) {
    assert module != null;
    this.module = module;
    assert vpnStatePresenterProvider != null;
    this.vpnStatePresenterProvider = vpnStatePresenterProvider;
    assert userTypePresenterProvider != null;
    this.userTypePresenterProvider = userTypePresenterProvider;
    assert eventsUseCaseProvider != null;
    this.eventsUseCaseProvider = eventsUseCaseProvider;
  }

  @Override
  public IMainPresenter get() {
    // The providers are called in argument order, and the module creates a new MainPresenter on
    // each call. A null result raises NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideMainPresenter(vpnStatePresenterProvider.get(), userTypePresenterProvider.get(), eventsUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMainPresenter> create(MainViewModule module, Provider<IVpnStatePresenter> vpnStatePresenterProvider, Provider<IUserTypePresenter> userTypePresenterProvider, Provider<IEventsUseCase> eventsUseCaseProvider) {
    return new MainViewModule_ProvideMainPresenterFactory(module, vpnStatePresenterProvider, userTypePresenterProvider, eventsUseCaseProvider);
  }
}
