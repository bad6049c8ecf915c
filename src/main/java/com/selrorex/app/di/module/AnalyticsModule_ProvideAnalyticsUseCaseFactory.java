/*
 * Factory that resolves the analytics interface. On each get() it obtains the concrete use case
 * from its provider and passes it to AnalyticsModule.provideAnalyticsUseCase.
 */
package com.selrorex.app.di.module;

import com.selrorex.app.model.analytics.PiwikAnalyticsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideAnalyticsUseCaseFactory
    implements Factory<IAnalyticsUseCase> {
  private final AnalyticsModule module;

  private final Provider<PiwikAnalyticsUseCase> piwikAnalyticsUseCaseProvider;

  public AnalyticsModule_ProvideAnalyticsUseCaseFactory(
      AnalyticsModule module, Provider<PiwikAnalyticsUseCase> piwikAnalyticsUseCaseProvider) {
    // Assertions run only when enabled, so in normal runs a null argument is not caught here.
    assert module != null;
    this.module = module;
    assert piwikAnalyticsUseCaseProvider != null;
    this.piwikAnalyticsUseCaseProvider = piwikAnalyticsUseCaseProvider;
  }

  @Override
  public IAnalyticsUseCase get() {
    // The provider is queried on every call, so caching depends on the provider passed in. A null
    // result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAnalyticsUseCase(piwikAnalyticsUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alias for the constructor that returns the Factory interface type.
   */
  public static Factory<IAnalyticsUseCase> create(
      AnalyticsModule module, Provider<PiwikAnalyticsUseCase> piwikAnalyticsUseCaseProvider) {
    return new AnalyticsModule_ProvideAnalyticsUseCaseFactory(
        module, piwikAnalyticsUseCaseProvider);
  }
}
