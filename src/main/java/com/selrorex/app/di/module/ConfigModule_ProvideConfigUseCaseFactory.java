/*
 * Factory that resolves the config use case. It pulls the local and remote repositories from their
 * providers and passes them to ConfigModule.provideConfigUseCase, which adds the module's default
 * Config. How often each repository is built depends on the providers passed in, because this
 * class caches nothing.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.config.Config;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigLocalRepository;
import com.selrorex.model.config.IConfigRemoteRepository;
import com.selrorex.model.config.IConfigUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideConfigUseCaseFactory
    implements Factory<IConfigUseCase<IConfig>> {
  private final ConfigModule module;

  /**
   * Supplies the first argument to provideConfigUseCase; the order of the two repositories must
   * match the module method's parameter list.
   */
  private final Provider<IConfigLocalRepository<Config>> localRepositoryProvider;

  private final Provider<IConfigRemoteRepository<Config>> remoteRepositoryProvider;

  public ConfigModule_ProvideConfigUseCaseFactory(
      ConfigModule module,
      Provider<IConfigLocalRepository<Config>> localRepositoryProvider,
      Provider<IConfigRemoteRepository<Config>> remoteRepositoryProvider) {
    // These checks run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert localRepositoryProvider != null;
    this.localRepositoryProvider = localRepositoryProvider;
    assert remoteRepositoryProvider != null;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
  }

  @Override
  public IConfigUseCase<IConfig> get() {
    // The local provider is called before the remote one, following Java's left-to-right argument
    // evaluation. A null use case becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideConfigUseCase(localRepositoryProvider.get(), remoteRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper with the same argument order as the constructor.
   */
  public static Factory<IConfigUseCase<IConfig>> create(
      ConfigModule module,
      Provider<IConfigLocalRepository<Config>> localRepositoryProvider,
      Provider<IConfigRemoteRepository<Config>> remoteRepositoryProvider) {
    return new ConfigModule_ProvideConfigUseCaseFactory(
        module, localRepositoryProvider, remoteRepositoryProvider);
  }
}
