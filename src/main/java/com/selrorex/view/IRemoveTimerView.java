package com.selrorex.view;

import com.android.support.mvp.IView;

/**
 * A screen that removes the session timer.
 */
public interface IRemoveTimerView extends IView {
}
