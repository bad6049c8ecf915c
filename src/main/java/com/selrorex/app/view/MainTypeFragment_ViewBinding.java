/*
 * Base binding for MainTypeFragment. The constructor stores the target, fills the shared view
 * fields by id, and wires the location, connect and what-is-my-ip controls to the fragment's
 * handlers; unbind reverses this once. Subclass bindings call this constructor first and read the
 * target before calling unbind here, because this class clears it.
 */
package com.selrorex.app.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrorex.app.R;

public class MainTypeFragment_ViewBinding<T extends MainTypeFragment> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so unbind can remove the listeners set on them.
   */
  private View locationView;

  private View connectView;

  private View whatIsMyIpView;

  public MainTypeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.topBar = finder.findRequiredViewAsType(source, R.id.layout_top_bar, "field 'topBar'", ViewGroup.class);
    target.locationBar = finder.findRequiredViewAsType(source, R.id.layout_location, "field 'locationBar'", ViewGroup.class);
    view = finder.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onLocationClick'");
    target.btnLocation = finder.castView(view, R.id.btn_location, "field 'btnLocation'", Button.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick();
      }
    });
    // The connect toggle forwards its new checked state, so programmatic setChecked calls reach
    // onConnectChanged too.
    view = finder.findRequiredView(source, R.id.btn_connect, "field 'btnConnect' and method 'onConnectChanged'");
    target.btnConnect = finder.castView(view, R.id.btn_connect, "field 'btnConnect'", ToggleButton.class);
    connectView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onConnectChanged(p1);
      }
    });
    target.tvError = finder.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_what_is_my_ip, "method 'onWhatIsMyIpClick'");
    whatIsMyIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWhatIsMyIpClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target first makes a second unbind throw here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.locationBar = null;
    target.btnLocation = null;
    target.btnConnect = null;
    target.tvError = null;

    // Removing the listeners drops their references to the fragment. The connect toggle is cleared
    // through its checked-change listener, since that is the listener it was given.
    locationView.setOnClickListener(null);
    locationView = null;
    ((CompoundButton) connectView).setOnCheckedChangeListener(null);
    connectView = null;
    whatIsMyIpView.setOnClickListener(null);
    whatIsMyIpView = null;
  }
}
