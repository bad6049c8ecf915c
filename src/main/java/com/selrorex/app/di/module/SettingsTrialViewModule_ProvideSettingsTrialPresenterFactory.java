/*
 * Supplies the trial settings presenter: each get() takes one value from each of three providers
 * and forwards them to provideSettingsTrialPresenter. The stored module holds nothing of its own,
 * so only the provider outputs decide what is built. Providers are untouched until get() is
 * called.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.presenter.ISettingsTrialPresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the SettingsTrialFragment presenter from its module and the application's bindings.
 */
public final class SettingsTrialViewModule_ProvideSettingsTrialPresenterFactory implements Factory<ISettingsTrialPresenter> {
  private final SettingsTrialViewModule module;

  private final Provider<IVpnStatePresenter> vpnStatePresenterProvider;

  private final Provider<IConfigUseCase<IConfig>> configUseCaseProvider;

  private final Provider<ISettingsUseCase> settingsUseCaseProvider;

  public SettingsTrialViewModule_ProvideSettingsTrialPresenterFactory(SettingsTrialViewModule module, Provider<IVpnStatePresenter> vpnStatePresenterProvider, Provider<IConfigUseCase<IConfig>> configUseCaseProvider, Provider<ISettingsUseCase> settingsUseCaseProvider) {
    // Effective only with assertions enabled; otherwise a null argument is stored and surfaces as
    // a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert vpnStatePresenterProvider != null;
    this.vpnStatePresenterProvider = vpnStatePresenterProvider;
    assert configUseCaseProvider != null;
    this.configUseCaseProvider = configUseCaseProvider;
    assert settingsUseCaseProvider != null;
    this.settingsUseCaseProvider = settingsUseCaseProvider;
  }

  @Override
  public ISettingsTrialPresenter get() {
    // Evaluation runs left to right, VPN state, config, then settings. Each call produces a new
    // SettingsTrialPresenter, and a null from the module throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideSettingsTrialPresenter(vpnStatePresenterProvider.get(), configUseCaseProvider.get(), settingsUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory through a static call with the constructor's arguments in the same order.
   */
  public static Factory<ISettingsTrialPresenter> create(SettingsTrialViewModule module, Provider<IVpnStatePresenter> vpnStatePresenterProvider, Provider<IConfigUseCase<IConfig>> configUseCaseProvider, Provider<ISettingsUseCase> settingsUseCaseProvider) {
    return new SettingsTrialViewModule_ProvideSettingsTrialPresenterFactory(module, vpnStatePresenterProvider, configUseCaseProvider, settingsUseCaseProvider);
  }
}
