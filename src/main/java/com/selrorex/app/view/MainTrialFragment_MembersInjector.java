/*
 * Writes a presenter from its provider into a MainTrialFragment, through either the null-checking
 * injectMembers or the static injectPresenter.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.IMainTrialPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter of a MainTrialFragment.
 */
public final class MainTrialFragment_MembersInjector implements MembersInjector<MainTrialFragment> {
  private final Provider<IMainTrialPresenter> presenterProvider;

  public MainTrialFragment_MembersInjector(Provider<IMainTrialPresenter> presenterProvider) {
    // Runs only with assertions enabled; otherwise a null provider fails in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainTrialFragment> create(Provider<IMainTrialPresenter> presenterProvider) {
    return new MainTrialFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainTrialFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Reads the provider each time, so the field holds whatever it returns at that moment.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(MainTrialFragment instance, Provider<IMainTrialPresenter> presenterProvider) {
    // Has no guard against a null fragment.
    instance.presenter = presenterProvider.get();
  }
}
