/*
 * Lets the injector build the no-billing user use case on demand: each get pulls a crypt and a
 * context from their providers and hands them to UserModule.provideUserNoBillingUseCase.
 */
package com.selrorex.app.di.module;

import android.content.Context;

import com.selrorex.crypt.ICrypt;
import com.selrorex.model.user.IUserNoBillingUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the user use case with its local and remote repositories.
 */
public final class UserModule_ProvideUserNoBillingUseCaseFactory implements Factory<IUserNoBillingUseCase> {
  private final UserModule module;

  private final Provider<ICrypt> cryptProvider;

  private final Provider<Context> contextProvider;

  public UserModule_ProvideUserNoBillingUseCaseFactory(UserModule module, Provider<ICrypt> cryptProvider, Provider<Context> contextProvider) {
    // Checked only when assertions are enabled; otherwise a null slips through until get is
    // called.
    assert module != null;
    this.module = module;
    assert cryptProvider != null;
    this.cryptProvider = cryptProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public IUserNoBillingUseCase get() {
    // A null result fails here with NullPointerException instead of reaching the injected field.
    return Preconditions.checkNotNull(
        module.provideUserNoBillingUseCase(cryptProvider.get(), contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does what the constructor does, so callers can obtain the factory without naming its class.
   */
  public static Factory<IUserNoBillingUseCase> create(UserModule module, Provider<ICrypt> cryptProvider, Provider<Context> contextProvider) {
    return new UserModule_ProvideUserNoBillingUseCaseFactory(module, cryptProvider, contextProvider);
  }
}
