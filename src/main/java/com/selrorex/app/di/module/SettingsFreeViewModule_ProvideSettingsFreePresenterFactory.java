/*
 * Supplies the free settings presenter: get() takes one value from each of three providers and
 * passes them, in the module's parameter order, to provideSettingsFreePresenter. The stored module
 * has no fields, so it adds nothing beyond the arguments. Providers are not consulted until get()
 * runs.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.presenter.ISettingsFreePresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the SettingsFreeFragment presenter from its module and the application's bindings.
 */
public final class SettingsFreeViewModule_ProvideSettingsFreePresenterFactory implements Factory<ISettingsFreePresenter> {
  private final SettingsFreeViewModule module;

  private final Provider<IVpnStatePresenter> vpnStatePresenterProvider;

  private final Provider<IConfigUseCase<IConfig>> configUseCaseProvider;

  private final Provider<ISettingsUseCase> settingsUseCaseProvider;

  public SettingsFreeViewModule_ProvideSettingsFreePresenterFactory(SettingsFreeViewModule module, Provider<IVpnStatePresenter> vpnStatePresenterProvider, Provider<IConfigUseCase<IConfig>> configUseCaseProvider, Provider<ISettingsUseCase> settingsUseCaseProvider) {
    // These checks run only with assertions enabled; otherwise a null is kept and fails as a
    // NullPointerException on the first get().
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
  public ISettingsFreePresenter get() {
    // Providers are called left to right: VPN state, then config, then settings. Each call builds
    // a new SettingsFreePresenter, and a null from the module throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.provideSettingsFreePresenter(vpnStatePresenterProvider.get(), configUseCaseProvider.get(), settingsUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, taking the module and the three providers in the same order.
   */
  public static Factory<ISettingsFreePresenter> create(SettingsFreeViewModule module, Provider<IVpnStatePresenter> vpnStatePresenterProvider, Provider<IConfigUseCase<IConfig>> configUseCaseProvider, Provider<ISettingsUseCase> settingsUseCaseProvider) {
    return new SettingsFreeViewModule_ProvideSettingsFreePresenterFactory(module, vpnStatePresenterProvider, configUseCaseProvider, settingsUseCaseProvider);
  }
}
