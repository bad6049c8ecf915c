/*
 * Supplies the events use case using the module alone, as its provide method has no parameters.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.events.IEventsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the events use case.
 */
public final class UseCaseModule_ProvideEventsUseCaseFactory implements Factory<IEventsUseCase> {
  private final UseCaseModule module;

  public UseCaseModule_ProvideEventsUseCaseFactory(UseCaseModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IEventsUseCase get() {
    // Every call yields a new EventsUseCase; null triggers NullPointerException.
    return Preconditions.checkNotNull(
        module.provideEventsUseCase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IEventsUseCase> create(UseCaseModule module) {
    return new UseCaseModule_ProvideEventsUseCaseFactory(module);
  }
}
