/*
 * Supplies the VPN client use case; there are no providers, only the stored module.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.client.IVpnClientUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the VPN client use case.
 */
public final class UseCaseModule_ProvideClientUseCaseFactory implements Factory<IVpnClientUseCase> {
  private final UseCaseModule module;

  public UseCaseModule_ProvideClientUseCaseFactory(UseCaseModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IVpnClientUseCase get() {
    // Each call creates a new VpnClientUseCase; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideClientUseCase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IVpnClientUseCase> create(UseCaseModule module) {
    return new UseCaseModule_ProvideClientUseCaseFactory(module);
  }
}
