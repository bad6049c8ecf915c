/*
 * Settings presenter for premium users: the same setters, with its own view type.
 */
package com.selrorex.presenter;

import com.selrorex.view.ISettingsPremiumView;

public interface ISettingsPremiumPresenter extends ISettingsTypePresenter<ISettingsPremiumView> {
}
