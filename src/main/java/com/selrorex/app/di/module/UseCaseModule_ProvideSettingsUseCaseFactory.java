/*
 * Supplies the settings use case: get() fetches the Context and then the config use case from
 * their providers and passes both to provideSettingsUseCase on the stored module.
 */
package com.selrorex.app.di.module;

import android.content.Context;

import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the settings use case on the config use case's defaults.
 */
public final class UseCaseModule_ProvideSettingsUseCaseFactory implements Factory<ISettingsUseCase> {
  private final UseCaseModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IConfigUseCase<IConfig>> configUseCaseProvider;

  public UseCaseModule_ProvideSettingsUseCaseFactory(UseCaseModule module, Provider<Context> contextProvider, Provider<IConfigUseCase<IConfig>> configUseCaseProvider) {
    assert module != null;
    this.module = module;
    // With assertions off these checks do nothing, and a null provider fails only when get() calls
    // it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert configUseCaseProvider != null;
    this.configUseCaseProvider = configUseCaseProvider;
  }

  @Override
  public ISettingsUseCase get() {
    // The Context is fetched before the config use case. Each call builds a new SettingsUseCase on
    // the settings preferences file, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSettingsUseCase(contextProvider.get(), configUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISettingsUseCase> create(UseCaseModule module, Provider<Context> contextProvider, Provider<IConfigUseCase<IConfig>> configUseCaseProvider) {
    return new UseCaseModule_ProvideSettingsUseCaseFactory(module, contextProvider, configUseCaseProvider);
  }
}
