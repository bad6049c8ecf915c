/*
 * Premium-user settings fragment that gets its presenter on attach from a component built on the
 * application component and a SettingsPremiumViewModule.
 */
package com.selrorex.app.view;

import android.content.Context;

import com.selrorex.app.di.component.DaggerSettingsPremiumViewComponent;
import com.selrorex.app.di.module.SettingsPremiumViewModule;
import com.selrorex.presenter.ISettingsPremiumPresenter;
import com.selrorex.view.ISettingsPremiumView;

public final class SettingsPremiumFragment extends SettingsTypeFragment<ISettingsPremiumPresenter> implements ISettingsPremiumView {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built anew on every attach; the host's application must be a VpnApplication, because
        // getApplicationComponent casts to it.
        DaggerSettingsPremiumViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .settingsPremiumViewModule(new SettingsPremiumViewModule())
                .build()
                .inject(this);
    }
}
