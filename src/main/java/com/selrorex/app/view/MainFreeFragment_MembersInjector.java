/*
 * Sets a MainFreeFragment's presenter from a provider: injectMembers refuses a null target, and
 * injectPresenter assigns without checking.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.IMainFreePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter of a MainFreeFragment.
 */
public final class MainFreeFragment_MembersInjector implements MembersInjector<MainFreeFragment> {
  private final Provider<IMainFreePresenter> presenterProvider;

  public MainFreeFragment_MembersInjector(Provider<IMainFreePresenter> presenterProvider) {
    // Only an assertion; with assertions off, a null provider fails at the first injection
    // instead.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainFreeFragment> create(Provider<IMainFreePresenter> presenterProvider) {
    return new MainFreeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainFreeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked anew on each call, so injecting twice may assign two different
    // presenters.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(MainFreeFragment instance, Provider<IMainFreePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
