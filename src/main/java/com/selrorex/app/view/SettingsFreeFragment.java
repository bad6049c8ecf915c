/*
 * Free-user settings fragment: each time it is attached, it builds a settings view component on
 * the application component and injects its presenter.
 */
package com.selrorex.app.view;

import android.content.Context;

import com.selrorex.app.di.component.DaggerSettingsFreeViewComponent;
import com.selrorex.app.di.module.SettingsFreeViewModule;
import com.selrorex.presenter.ISettingsFreePresenter;
import com.selrorex.view.ISettingsFreeView;

public final class SettingsFreeFragment extends SettingsTypeFragment<ISettingsFreePresenter> implements ISettingsFreeView {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs on every attach, so a fragment attached again gets a fresh component and a new
        // injection.
        DaggerSettingsFreeViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .settingsFreeViewModule(new SettingsFreeViewModule())
                .build()
                .inject(this);
    }
}
