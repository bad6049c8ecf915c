/*
 * Lets the injector obtain IUserUseCase by asking the no-billing provider for its object and
 * passing it through UserModule.provideUserUseCase unchanged.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.user.IUserNoBillingUseCase;
import com.selrorex.model.user.IUserUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Gives the no-billing user use case as IUserUseCase.
 */
public final class UserModule_ProvideUserUseCaseFactory implements Factory<IUserUseCase> {
  private final UserModule module;

  private final Provider<IUserNoBillingUseCase> userUseCaseProvider;

  public UserModule_ProvideUserUseCaseFactory(UserModule module, Provider<IUserNoBillingUseCase> userUseCaseProvider) {
    // These checks run only with assertions enabled.
    assert module != null;
    this.module = module;
    assert userUseCaseProvider != null;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public IUserUseCase get() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideUserUseCase(userUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point matching the constructor.
   */
  public static Factory<IUserUseCase> create(UserModule module, Provider<IUserNoBillingUseCase> userUseCaseProvider) {
    return new UserModule_ProvideUserUseCaseFactory(module, userUseCaseProvider);
  }
}
