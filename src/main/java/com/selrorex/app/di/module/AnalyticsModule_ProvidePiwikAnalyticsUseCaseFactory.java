/*
 * Factory that creates the concrete analytics use case by passing the current Context from its
 * provider to AnalyticsModule.providePiwikAnalyticsUseCase. The module supplies the device id.
 */
package com.selrorex.app.di.module;

import android.content.Context;

import com.selrorex.app.model.analytics.PiwikAnalyticsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidePiwikAnalyticsUseCaseFactory
    implements Factory<PiwikAnalyticsUseCase> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  public AnalyticsModule_ProvidePiwikAnalyticsUseCaseFactory(
      AnalyticsModule module, Provider<Context> contextProvider) {
    // Non-null checks run only with assertions enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PiwikAnalyticsUseCase get() {
    // Nothing is cached here: each get() reads the Context and asks the module again. A null
    // result becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providePiwikAnalyticsUseCase(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PiwikAnalyticsUseCase> create(
      AnalyticsModule module, Provider<Context> contextProvider) {
    return new AnalyticsModule_ProvidePiwikAnalyticsUseCaseFactory(module, contextProvider);
  }
}
