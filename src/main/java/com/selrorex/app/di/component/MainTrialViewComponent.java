/*
 * Declares the PerView-scoped component implemented by DaggerMainTrialViewComponent; inject fills
 * a MainTrialFragment using MainTrialViewModule and ApplicationComponent bindings.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.PerView;
import com.selrorex.app.di.module.MainTrialViewModule;
import com.selrorex.app.view.MainTrialFragment;

/**
 * Injects a MainTrialFragment.
 */
@PerView
@dagger.Component(dependencies = ApplicationComponent.class, modules = MainTrialViewModule.class)
public interface MainTrialViewComponent {
    void inject(MainTrialFragment target);
}
