/*
 * Supplies a SettingsPremiumFragment with its presenter from a provider, through the null-checking
 * injectMembers or the unchecked static injectPresenter.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.ISettingsPremiumPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter of a SettingsPremiumFragment.
 */
public final class SettingsPremiumFragment_MembersInjector implements MembersInjector<SettingsPremiumFragment> {
  private final Provider<ISettingsPremiumPresenter> presenterProvider;

  public SettingsPremiumFragment_MembersInjector(Provider<ISettingsPremiumPresenter> presenterProvider) {
    // A null provider is caught here only with assertions enabled, and otherwise at the first get.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsPremiumFragment> create(Provider<ISettingsPremiumPresenter> presenterProvider) {
    return new SettingsPremiumFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsPremiumFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whatever the provider returns is stored, replacing any earlier presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(SettingsPremiumFragment instance, Provider<ISettingsPremiumPresenter> presenterProvider) {
    // Called without injectMembers, a null fragment fails here with a plain NullPointerException.
    instance.presenter = presenterProvider.get();
  }
}
