package com.selrorex.app.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Looked up by ButterKnife by name; subclasses without a binder of their own use this one.
 */
public class SettingsTypeFragment_ViewBinder<T extends SettingsTypeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder clears the fields and listeners, and may be used once.
    return new SettingsTypeFragment_ViewBinding<>(target, finder, source);
  }
}
