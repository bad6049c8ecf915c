/*
 * Lets the injector build the VPN-state presenter: each get fetches the client use case from its
 * provider and passes it to ViewModule.provideVpnStatePresenter, rejecting a null result.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the VPN-state presenter on the client use case.
 */
public final class ViewModule_ProvideVpnStatePresenterFactory implements Factory<IVpnStatePresenter> {
  private final ViewModule module;

  private final Provider<IVpnClientUseCase> clientUseCaseProvider;

  public ViewModule_ProvideVpnStatePresenterFactory(ViewModule module, Provider<IVpnClientUseCase> clientUseCaseProvider) {
    // These null checks run only with assertions enabled, so a null argument otherwise surfaces
    // later in get.
    assert module != null;
    this.module = module;
    assert clientUseCaseProvider != null;
    this.clientUseCaseProvider = clientUseCaseProvider;
  }

  @Override
  public IVpnStatePresenter get() {
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideVpnStatePresenter(clientUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IVpnStatePresenter> create(ViewModule module, Provider<IVpnClientUseCase> clientUseCaseProvider) {
    return new ViewModule_ProvideVpnStatePresenterFactory(module, clientUseCaseProvider);
  }
}
