package com.selrorex.view;

import com.android.support.mvp.IView;

/**
 * The rate dialog.
 */
public interface IRateView extends IView {
}
