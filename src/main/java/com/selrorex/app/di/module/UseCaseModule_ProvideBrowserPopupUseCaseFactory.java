/*
 * Supplies the browser popup use case; it needs only the module, since the provide method takes no
 * arguments.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.browser_popup.IBrowserPopupUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the browser popup use case.
 */
public final class UseCaseModule_ProvideBrowserPopupUseCaseFactory implements Factory<IBrowserPopupUseCase> {
  private final UseCaseModule module;

  public UseCaseModule_ProvideBrowserPopupUseCaseFactory(UseCaseModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IBrowserPopupUseCase get() {
    // Each call makes a new BrowserPopupUseCase, and a null return raises NullPointerException.
    return Preconditions.checkNotNull(
        module.provideBrowserPopupUseCase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IBrowserPopupUseCase> create(UseCaseModule module) {
    return new UseCaseModule_ProvideBrowserPopupUseCaseFactory(module);
  }
}
