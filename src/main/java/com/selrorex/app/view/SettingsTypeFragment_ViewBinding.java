/*
 * Wires what the @BindView and @OnCheckedChanged annotations of SettingsTypeFragment ask for: the
 * constructor finds each view in the source, stores it in the fragment's fields, and routes each
 * checkbox's checked changes to the fragment's handler, while unbind undoes all of it. The three
 * checkbox views are also kept here so their listeners can be removed later; the radio groups get
 * no listener and are only assigned.
 */
package com.selrorex.app.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrorex.app.R;

/**
 * Binds the settings views and the three switches' checked changes; unbind may run only once.
 */
public class SettingsTypeFragment_ViewBinding<T extends SettingsTypeFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can clear its listener, as are the two fields below.
   */
  private View oneClickConnectView;

  private View connectOnBootView;

  private View splitTunnelingView;

  public SettingsTypeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description names the field and
    // method for that error.
    view = finder.findRequiredView(source, R.id.cb_one_click_connect, "field 'cbOneClickConnect' and method 'onOneClickConnectChanged'");
    target.cbOneClickConnect = finder.castView(view, R.id.cb_one_click_connect, "field 'cbOneClickConnect'", CheckBox.class);
    oneClickConnectView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is forwarded; the button argument is not used.
        target.onOneClickConnectChanged(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_connect_on_boot, "field 'cbConnectOnBoot' and method 'onConnectOnBootChanged'");
    target.cbConnectOnBoot = finder.castView(view, R.id.cb_connect_on_boot, "field 'cbConnectOnBoot'", CheckBox.class);
    connectOnBootView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onConnectOnBootChanged(p1);
      }
    });
    // The radio groups get no listener here; the fragment sets theirs in showChoices.
    target.rgVpnClientTypes = finder.findRequiredViewAsType(source, R.id.rg_vpn_client_types, "field 'rgVpnClientTypes'", RadioGroup.class);
    target.rgProtocols = finder.findRequiredViewAsType(source, R.id.rg_protocols, "field 'rgProtocols'", RadioGroup.class);
    view = finder.findRequiredView(source, R.id.cb_split_tunneling, "field 'cbSplitTunneling' and method 'onSplitTunnelingChanged'");
    target.cbSplitTunneling = finder.castView(view, R.id.cb_split_tunneling, "field 'cbSplitTunneling'", CheckBox.class);
    splitTunnelingView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSplitTunnelingChanged(p1);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field writes below, which go through the local copy.
    this.target = null;

    // Nulling the fragment's fields lets go of the views once the fragment's view is gone.
    target.cbOneClickConnect = null;
    target.cbConnectOnBoot = null;
    target.rgVpnClientTypes = null;
    target.rgProtocols = null;
    target.cbSplitTunneling = null;

    ((CompoundButton) oneClickConnectView).setOnCheckedChangeListener(null);
    // Removing the listeners stops them, since each holds the target, from calling the fragment
    // after unbind.
    oneClickConnectView = null;
    ((CompoundButton) connectOnBootView).setOnCheckedChangeListener(null);
    connectOnBootView = null;
    ((CompoundButton) splitTunnelingView).setOnCheckedChangeListener(null);
    splitTunnelingView = null;
  }
}
