package com.selrorex.view;

import com.android.support.mvp.IView;

/**
 * The settings screen.
 */
public interface ISettingsView extends IView {
}
