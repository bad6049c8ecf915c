package com.selrorex.view;

import com.android.support.mvp.IView;

/**
 * The disconnect confirmation.
 */
public interface IDisconnectView extends IView {
}
