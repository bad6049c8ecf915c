/*
 * Wires MainFreeFragment's free-tier views. After the base binding fills the shared views, it
 * looks up the timer layout, timer text, banner container and the remove and renew buttons by id.
 * It routes the two buttons' clicks to the fragment and undoes all of this in unbind.
 */
package com.selrorex.app.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrorex.app.R;

public final class MainFreeFragment_ViewBinding extends MainTypeFragment_ViewBinding<MainFreeFragment> {
  private View removeTimerView;

  private View renewTimerView;

  public MainFreeFragment_ViewBinding(final MainFreeFragment target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.layoutSessionTimer = finder.findRequiredViewAsType(source, R.id.layout_session_timer, "field 'layoutSessionTimer'", ViewGroup.class);
    // A required lookup throws an exception naming the field and method if the layout lacks the
    // id. The view is kept so unbind can drop its listener.
    view = finder.findRequiredView(source, R.id.btn_remove_timer, "field 'btnRemoveTimer' and method 'onRemoveTimerClick'");
    target.btnRemoveTimer = finder.castView(view, R.id.btn_remove_timer, "field 'btnRemoveTimer'", Button.class);
    removeTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveTimerClick();
      }
    });
    target.tvSessionTimer = finder.findRequiredViewAsType(source, R.id.tv_session_timer, "field 'tvSessionTimer'", TextView.class);
    target.bannerContent = finder.findRequiredViewAsType(source, R.id.banner_content, "field 'bannerContent'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.btn_renew_timer, "method 'onRenewTimerClick'");
    renewTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRenewTimerClick();
      }
    });
  }

  @Override
  public void unbind() {
    MainFreeFragment target = this.target;
    // The target is read first because the base unbind nulls this.target. The base call also
    // throws if bindings were already cleared, so a second unbind stops there.
    super.unbind();

    target.layoutSessionTimer = null;
    target.btnRemoveTimer = null;
    target.tvSessionTimer = null;
    target.bannerContent = null;

    // Clearing the listeners releases the anonymous listeners' hold on the fragment.
    removeTimerView.setOnClickListener(null);
    removeTimerView = null;
    renewTimerView.setOnClickListener(null);
    renewTimerView = null;
  }
}
