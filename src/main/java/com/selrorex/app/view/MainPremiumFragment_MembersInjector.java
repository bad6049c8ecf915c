/*
 * Puts a presenter taken from its provider into a MainPremiumFragment's field; injectMembers first
 * rejects a null fragment, and the static injectPresenter does not.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.IMainPremiumPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter of a MainPremiumFragment.
 */
public final class MainPremiumFragment_MembersInjector implements MembersInjector<MainPremiumFragment> {
  private final Provider<IMainPremiumPresenter> presenterProvider;

  public MainPremiumFragment_MembersInjector(Provider<IMainPremiumPresenter> presenterProvider) {
    // Checked only if assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainPremiumFragment> create(Provider<IMainPremiumPresenter> presenterProvider) {
    return new MainPremiumFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainPremiumFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any presenter already set; the provider decides whether it is shared.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(MainPremiumFragment instance, Provider<IMainPremiumPresenter> presenterProvider) {
    // A null instance throws NullPointerException at this assignment.
    instance.presenter = presenterProvider.get();
  }
}
