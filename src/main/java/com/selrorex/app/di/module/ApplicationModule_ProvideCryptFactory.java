/*
 * Supplies the ICrypt binding by calling ApplicationModule.provideCrypt, which constructs a new
 * AesCrypt from the module's key on each get; this factory keeps no instance itself.
 */
package com.selrorex.app.di.module;

import com.selrorex.crypt.ICrypt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the crypt from the key the application supplies.
 */
public final class ApplicationModule_ProvideCryptFactory implements Factory<ICrypt> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCryptFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ICrypt get() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideCrypt(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICrypt> create(ApplicationModule module) {
    return new ApplicationModule_ProvideCryptFactory(module);
  }
}
