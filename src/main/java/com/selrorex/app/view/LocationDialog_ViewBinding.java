/*
 * Looks up the location dialog's progress bar, list and button inside the given source, stores
 * them into the dialog's fields, and wires the button to onAddMoreLocations through a debouncing
 * click listener. unbind reverses this: it nulls the dialog's fields and removes the click
 * listener, and it can run only once.
 */
package com.selrorex.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrorex.app.R;

public final class LocationDialog_ViewBinding implements Unbinder {
  private LocationDialog target;

  private View btnAddMoreLocationsView;

  public LocationDialog_ViewBinding(final LocationDialog target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.progress =
        finder.findRequiredViewAsType(source, R.id.pb_location, "field 'progress'",
            ProgressBar.class);
    target.lvLocations =
        finder.findRequiredViewAsType(source, R.id.lv_locations, "field 'lvLocations'",
            ListView.class);
    // The button view is kept in a field so that unbind can clear its click listener later.
    view =
        finder.findRequiredView(source, R.id.btn_add_more_locations,
            "field 'btnAddMoreLocations' and method 'onAddMoreLocations'");
    target.btnAddMoreLocations =
        finder.castView(view, R.id.btn_add_more_locations, "field 'btnAddMoreLocations'", Button.class);
    btnAddMoreLocationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMoreLocations();
      }
    });
  }

  @Override
  public void unbind() {
    LocationDialog target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.lvLocations = null;
    target.btnAddMoreLocations = null;

    btnAddMoreLocationsView.setOnClickListener(null);
    btnAddMoreLocationsView = null;
  }
}
