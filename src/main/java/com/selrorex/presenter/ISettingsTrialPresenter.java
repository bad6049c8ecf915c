/*
 * Settings presenter for trial users: the same setters, with its own view type.
 */
package com.selrorex.presenter;

import com.selrorex.view.ISettingsTrialView;

public interface ISettingsTrialPresenter extends ISettingsTypePresenter<ISettingsTrialView> {
}
