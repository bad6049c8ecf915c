/*
 * Fills the presenter field of a BaseMainActivity from a provider; the instance method rejects
 * null targets, while the static one writes straight to the field.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.IMainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter of a BaseMainActivity.
 */
public final class BaseMainActivity_MembersInjector implements MembersInjector<BaseMainActivity> {
  private final Provider<IMainPresenter> presenterProvider;

  public BaseMainActivity_MembersInjector(Provider<IMainPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BaseMainActivity> create(Provider<IMainPresenter> presenterProvider) {
    return new BaseMainActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BaseMainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, and the provider's scope decides whether that is a shared
    // or a fresh presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(BaseMainActivity instance, Provider<IMainPresenter> presenterProvider) {
    // No null check: a null instance throws NullPointerException on this field write.
    instance.presenter = presenterProvider.get();
  }
}
