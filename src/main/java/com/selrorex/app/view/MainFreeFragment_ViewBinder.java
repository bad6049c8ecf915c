/*
 * Builds a MainFreeFragment_ViewBinding for the target and returns it, so the caller can unbind
 * those views later.
 */
package com.selrorex.app.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Looked up by ButterKnife by name.
 */
public final class MainFreeFragment_ViewBinder implements ViewBinder<MainFreeFragment> {
  @Override
  public Unbinder bind(Finder finder, MainFreeFragment target, Object source) {
    return new MainFreeFragment_ViewBinding(target, finder, source);
  }
}
