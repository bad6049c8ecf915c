/*
 * Hands the finder, target and source to a new LocationDialog_ViewBinding and returns it as the
 * Unbinder used to release the bindings.
 */
package com.selrorex.app.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Looked up by ButterKnife by name.
 */
public final class LocationDialog_ViewBinder implements ViewBinder<LocationDialog> {
  @Override
  public Unbinder bind(Finder finder, LocationDialog target, Object source) {
    return new LocationDialog_ViewBinding(target, finder, source);
  }
}
