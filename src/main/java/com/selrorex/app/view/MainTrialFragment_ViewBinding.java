/*
 * Binds the trial screen's timer layout, timer text and banner container on top of the shared
 * bindings, and nulls them again on unbind. No click listeners are set here.
 */
package com.selrorex.app.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.selrorex.app.R;

public final class MainTrialFragment_ViewBinding extends MainTypeFragment_ViewBinding<MainTrialFragment> {
  public MainTrialFragment_ViewBinding(MainTrialFragment target, Finder finder, Object source) {
    super(target, finder, source);

    target.layoutSessionTimer = finder.findRequiredViewAsType(source, R.id.layout_session_timer, "field 'layoutSessionTimer'", ViewGroup.class);
    target.tvSessionTimer = finder.findRequiredViewAsType(source, R.id.tv_session_timer, "field 'tvSessionTimer'", TextView.class);
    target.bannerContent = finder.findRequiredViewAsType(source, R.id.banner_content, "field 'bannerContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Read before the base unbind clears this.target; that call also throws on a repeated unbind.
    MainTrialFragment target = this.target;
    super.unbind();

    target.layoutSessionTimer = null;
    target.tvSessionTimer = null;
    target.bannerContent = null;
  }
}
