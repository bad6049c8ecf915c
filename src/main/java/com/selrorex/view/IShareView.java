package com.selrorex.view;

import com.android.support.mvp.IView;

/**
 * Sharing the app.
 */
public interface IShareView extends IView {
}
