/*
 * Supplies an IUserTypePresenter on demand. Each get call fetches a fresh IUserUseCase from the
 * provider and passes it to the module's provideUserTypePresenter method. create builds the
 * factory from those same two dependencies.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.IUserTypePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModule_ProvideUserTypePresenterFactory implements Factory<IUserTypePresenter> {
  private final ViewModule module;

  private final Provider<IUserUseCase> userUseCaseProvider;

  public ViewModule_ProvideUserTypePresenterFactory(
      ViewModule module, Provider<IUserUseCase> userUseCaseProvider) {
    assert module != null;
    this.module = module;
    assert userUseCaseProvider != null;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public IUserTypePresenter get() {
    // A null return from the module raises a NullPointerException with this message, so callers
    // never receive null.
    return Preconditions.checkNotNull(
        module.provideUserTypePresenter(userUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IUserTypePresenter> create(
      ViewModule module, Provider<IUserUseCase> userUseCaseProvider) {
    return new ViewModule_ProvideUserTypePresenterFactory(module, userUseCaseProvider);
  }
}
