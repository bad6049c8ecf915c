/*
 * Factory that resolves the location presenter. It holds a LocationViewModule and four providers
 * for the events, application, user and config use cases. Each get() reads all four providers and
 * passes them to provideLocationPresenter. This class keeps no instance, so whether callers share
 * one presenter depends on how its consumer wraps it.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.ILocationPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationViewModule_ProvideLocationPresenterFactory
    implements Factory<ILocationPresenter> {
  /**
   * The module whose provideLocationPresenter method builds the presenter; it is fixed at
   * construction.
   */
  private final LocationViewModule module;

  /**
   * The four providers are read in field order on each get() and match the parameter order of
   * provideLocationPresenter.
   */
  private final Provider<IEventsUseCase> eventsUseCaseProvider;

  private final Provider<IApplicationUseCase> applicationUseCaseProvider;

  private final Provider<IUserUseCase> userUseCaseProvider;

  private final Provider<IConfigUseCase<IConfig>> configUseCaseProvider;

  public LocationViewModule_ProvideLocationPresenterFactory(
      LocationViewModule module,
      Provider<IEventsUseCase> eventsUseCaseProvider,
      Provider<IApplicationUseCase> applicationUseCaseProvider,
      Provider<IUserUseCase> userUseCaseProvider,
      Provider<IConfigUseCase<IConfig>> configUseCaseProvider) {
    // Every argument is checked for null, but only when the JVM has assertions enabled.
    assert module != null;
    this.module = module;
    assert eventsUseCaseProvider != null;
    this.eventsUseCaseProvider = eventsUseCaseProvider;
    assert applicationUseCaseProvider != null;
    this.applicationUseCaseProvider = applicationUseCaseProvider;
    assert userUseCaseProvider != null;
    this.userUseCaseProvider = userUseCaseProvider;
    assert configUseCaseProvider != null;
    this.configUseCaseProvider = configUseCaseProvider;
  }

  @Override
  public ILocationPresenter get() {
    // The arguments are evaluated left to right, so events, application, user and config providers
    // are called in that order. If the module returns null, NullPointerException is thrown with
    // the message instead of handing null to the view.
    return Preconditions.checkNotNull(
        module.provideLocationPresenter(
            eventsUseCaseProvider.get(),
            applicationUseCaseProvider.get(),
            userUseCaseProvider.get(),
            configUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper that forwards its five arguments unchanged and in the same order to the
   * constructor.
   */
  public static Factory<ILocationPresenter> create(
      LocationViewModule module,
      Provider<IEventsUseCase> eventsUseCaseProvider,
      Provider<IApplicationUseCase> applicationUseCaseProvider,
      Provider<IUserUseCase> userUseCaseProvider,
      Provider<IConfigUseCase<IConfig>> configUseCaseProvider) {
    return new LocationViewModule_ProvideLocationPresenterFactory(
        module,
        eventsUseCaseProvider,
        applicationUseCaseProvider,
        userUseCaseProvider,
        configUseCaseProvider);
  }
}
