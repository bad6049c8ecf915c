/*
 * Sets the presenter field of a settings trial fragment from a provider held by the injector,
 * which is asked for a value on each injection, either through an injector instance or the static
 * helper.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.ISettingsTrialPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter of a SettingsTrialFragment.
 */
public final class SettingsTrialFragment_MembersInjector implements MembersInjector<SettingsTrialFragment> {
  private final Provider<ISettingsTrialPresenter> presenterProvider;

  public SettingsTrialFragment_MembersInjector(Provider<ISettingsTrialPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsTrialFragment> create(Provider<ISettingsTrialPresenter> presenterProvider) {
    return new SettingsTrialFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsTrialFragment instance) {
    // A null target fails at once with a clear message, before the field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, this static form does no null check on the instance.
   */
  public static void injectPresenter(SettingsTrialFragment instance, Provider<ISettingsTrialPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
