/*
 * Looks up the toolbar and its title in the source when constructed and stores them on the
 * activity; unbind clears both fields and the held target.
 */
package com.selrorex.app.view;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrorex.app.R;

/**
 * Binds the main screen's toolbar and its title; unbind may run only once.
 */
public class BaseMainActivity_ViewBinding<T extends BaseMainActivity> implements Unbinder {
  protected T target;

  public BaseMainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the view is absent or not of the given class, naming the quoted field in the
    // error.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind takes the exception branch above.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
