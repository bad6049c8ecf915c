/*
 * Sets the presenter field of a LocationDialog from its provider, through a null-checked instance
 * method or an unchecked static one.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.ILocationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter of a LocationDialog.
 */
public final class LocationDialog_MembersInjector implements MembersInjector<LocationDialog> {
  private final Provider<ILocationPresenter> presenterProvider;

  public LocationDialog_MembersInjector(Provider<ILocationPresenter> presenterProvider) {
    // Enforced only when assertions are on.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LocationDialog> create(Provider<ILocationPresenter> presenterProvider) {
    return new LocationDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LocationDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new provider call on every injection, so injecting again may replace the presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(LocationDialog instance, Provider<ILocationPresenter> presenterProvider) {
    // Skips the null check that injectMembers does.
    instance.presenter = presenterProvider.get();
  }
}
