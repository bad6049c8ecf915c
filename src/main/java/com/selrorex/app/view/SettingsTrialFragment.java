/*
 * A settings screen that gets its presenter by dependency injection: on attach it builds an
 * injection component from the application component and injects itself, and the shared settings
 * logic of its base class does the rest.
 */
package com.selrorex.app.view;

import android.content.Context;

import com.selrorex.app.di.component.DaggerSettingsTrialViewComponent;
import com.selrorex.app.di.module.SettingsTrialViewModule;
import com.selrorex.presenter.ISettingsTrialPresenter;
import com.selrorex.view.ISettingsTrialView;

public final class SettingsTrialFragment extends SettingsTypeFragment<ISettingsTrialPresenter> implements ISettingsTrialView {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must finish here, before onCreate, because the base class calls
        // presenter.create() in onCreate and needs presenter to be set.
        DaggerSettingsTrialViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .settingsTrialViewModule(new SettingsTrialViewModule())
                .build()
                .inject(this);
    }
}
