/*
 * Assigns a provided presenter to a SettingsFreeFragment; injectMembers guards against a null
 * fragment, and injectPresenter skips that guard.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.ISettingsFreePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter of a SettingsFreeFragment.
 */
public final class SettingsFreeFragment_MembersInjector implements MembersInjector<SettingsFreeFragment> {
  private final Provider<ISettingsFreePresenter> presenterProvider;

  public SettingsFreeFragment_MembersInjector(Provider<ISettingsFreePresenter> presenterProvider) {
    // Enforced only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsFreeFragment> create(Provider<ISettingsFreePresenter> presenterProvider) {
    return new SettingsFreeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsFreeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again and overwrites the field.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(SettingsFreeFragment instance, Provider<ISettingsFreePresenter> presenterProvider) {
    // A null instance gives a NullPointerException on this write instead of the message above.
    instance.presenter = presenterProvider.get();
  }
}
