/*
 * Settings presenter for free users: the same setters, with its own view type.
 */
package com.selrorex.presenter;

import com.selrorex.view.ISettingsFreeView;

public interface ISettingsFreePresenter extends ISettingsTypePresenter<ISettingsFreeView> {
}
