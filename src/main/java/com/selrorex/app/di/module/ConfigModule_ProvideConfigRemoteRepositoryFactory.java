/*
 * Factory that resolves the remote config repository. It reads an ICrypt from its provider and
 * passes it to ConfigModule.provideConfigRemoteRepository, which adds the module's stored identity
 * strings.
 */
package com.selrorex.app.di.module;

import com.selrorex.crypt.ICrypt;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.IConfigRemoteRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideConfigRemoteRepositoryFactory
    implements Factory<IConfigRemoteRepository<Config>> {
  private final ConfigModule module;

  private final Provider<ICrypt> cryptProvider;

  public ConfigModule_ProvideConfigRemoteRepositoryFactory(
      ConfigModule module, Provider<ICrypt> cryptProvider) {
    // Active only with assertions enabled.
    assert module != null;
    this.module = module;
    assert cryptProvider != null;
    this.cryptProvider = cryptProvider;
  }

  @Override
  public IConfigRemoteRepository<Config> get() {
    // Each call gets the ICrypt and asks the module again. A null repository throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideConfigRemoteRepository(cryptProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation helper that returns the Factory interface type.
   */
  public static Factory<IConfigRemoteRepository<Config>> create(
      ConfigModule module, Provider<ICrypt> cryptProvider) {
    return new ConfigModule_ProvideConfigRemoteRepositoryFactory(module, cryptProvider);
  }
}
