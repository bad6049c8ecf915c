/*
 * Supplies the ads use case: each get() fetches the Context from its provider and passes it to
 * provideAdsUseCase on the stored module.
 */
package com.selrorex.app.di.module;

import android.content.Context;

import com.selrorex.model.ads.IAdsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the ads use case on the app's ads factory.
 */
public final class UseCaseModule_ProvideAdsUseCaseFactory implements Factory<IAdsUseCase> {
  private final UseCaseModule module;

  private final Provider<Context> contextProvider;

  public UseCaseModule_ProvideAdsUseCaseFactory(UseCaseModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public IAdsUseCase get() {
    // Each call yields a new AdsUseCase around a new AppAdsFactory. A null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAdsUseCase(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IAdsUseCase> create(UseCaseModule module, Provider<Context> contextProvider) {
    return new UseCaseModule_ProvideAdsUseCaseFactory(module, contextProvider);
  }
}
