/*
 * Factory that resolves the local config repository. It takes an ICrypt and a Context from two
 * providers and calls ConfigModule.provideLocalConfigRepository, which opens the private
 * preferences file for the package.
 */
package com.selrorex.app.di.module;

import android.content.Context;

import com.selrorex.crypt.ICrypt;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.IConfigLocalRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideLocalConfigRepositoryFactory
    implements Factory<IConfigLocalRepository<Config>> {
  private final ConfigModule module;

  private final Provider<ICrypt> cryptProvider;

  private final Provider<Context> contextProvider;

  public ConfigModule_ProvideLocalConfigRepositoryFactory(
      ConfigModule module, Provider<ICrypt> cryptProvider, Provider<Context> contextProvider) {
    // Null checks here only apply with assertions enabled.
    assert module != null;
    this.module = module;
    assert cryptProvider != null;
    this.cryptProvider = cryptProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public IConfigLocalRepository<Config> get() {
    // ICrypt is fetched before Context, from left to right, and both are fetched again on every
    // get(). A null repository throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideLocalConfigRepository(cryptProvider.get(), contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper that takes the same arguments in the same order as the constructor.
   */
  public static Factory<IConfigLocalRepository<Config>> create(
      ConfigModule module, Provider<ICrypt> cryptProvider, Provider<Context> contextProvider) {
    return new ConfigModule_ProvideLocalConfigRepositoryFactory(
        module, cryptProvider, contextProvider);
  }
}
