/*
 * Supplies the premium settings presenter: get() draws the VPN state presenter, the config use
 * case and the settings use case from their providers and passes them to
 * provideSettingsPremiumPresenter. The module has no fields, so only the provided values shape the
 * result. No provider is called before the first get().
 */
package com.selrorex.app.di.module;

import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.presenter.ISettingsPremiumPresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the SettingsPremiumFragment presenter from its module and the application's bindings.
 */
public final class SettingsPremiumViewModule_ProvideSettingsPremiumPresenterFactory implements Factory<ISettingsPremiumPresenter> {
  private final SettingsPremiumViewModule module;

  private final Provider<IVpnStatePresenter> vpnStatePresenterProvider;

  private final Provider<IConfigUseCase<IConfig>> configUseCaseProvider;

  private final Provider<ISettingsUseCase> settingsUseCaseProvider;

  public SettingsPremiumViewModule_ProvideSettingsPremiumPresenterFactory(SettingsPremiumViewModule module, Provider<IVpnStatePresenter> vpnStatePresenterProvider, Provider<IConfigUseCase<IConfig>> configUseCaseProvider, Provider<ISettingsUseCase> settingsUseCaseProvider) {
    // When assertions are disabled these lines check nothing, and a null module or provider fails
    // only when get() dereferences it.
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
  public ISettingsPremiumPresenter get() {
    // Arguments are fetched left to right, VPN state first and settings last. The module creates a
    // new SettingsPremiumPresenter each time, and a null return throws NullPointerException with
    // the message shown.
    return Preconditions.checkNotNull(
        module.provideSettingsPremiumPresenter(vpnStatePresenterProvider.get(), configUseCaseProvider.get(), settingsUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same arguments and order as the constructor, returned as the Factory type.
   */
  public static Factory<ISettingsPremiumPresenter> create(SettingsPremiumViewModule module, Provider<IVpnStatePresenter> vpnStatePresenterProvider, Provider<IConfigUseCase<IConfig>> configUseCaseProvider, Provider<ISettingsUseCase> settingsUseCaseProvider) {
    return new SettingsPremiumViewModule_ProvideSettingsPremiumPresenterFactory(module, vpnStatePresenterProvider, configUseCaseProvider, settingsUseCaseProvider);
  }
}
