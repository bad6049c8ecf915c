/*
 * Wraps the target, finder and source in a new MainTrialFragment_ViewBinding, returned as the
 * Unbinder for later release.
 */
package com.selrorex.app.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Looked up by ButterKnife by name.
 */
public final class MainTrialFragment_ViewBinder implements ViewBinder<MainTrialFragment> {
  @Override
  public Unbinder bind(Finder finder, MainTrialFragment target, Object source) {
    return new MainTrialFragment_ViewBinding(target, finder, source);
  }
}
