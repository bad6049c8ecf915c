/*
 * Supplies the application use case: get() takes the Context from its provider and lets the module
 * open the application preferences file through it.
 */
package com.selrorex.app.di.module;

import android.content.Context;

import com.selrorex.model.application.IApplicationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the application use case.
 */
public final class UseCaseModule_ProvideApplicationUseCaseFactory implements Factory<IApplicationUseCase> {
  private final UseCaseModule module;

  private final Provider<Context> contextProvider;

  public UseCaseModule_ProvideApplicationUseCaseFactory(UseCaseModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public IApplicationUseCase get() {
    // Each call builds a new ApplicationUseCase on that SharedPreferences file. A null from the
    // module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideApplicationUseCase(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IApplicationUseCase> create(UseCaseModule module, Provider<Context> contextProvider) {
    return new UseCaseModule_ProvideApplicationUseCaseFactory(module, contextProvider);
  }
}
