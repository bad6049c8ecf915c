/*
 * Declares a PerView-scoped Dagger component whose inject fills a SettingsTrialFragment, drawing
 * on SettingsTrialViewModule and the bindings ApplicationComponent exposes.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.PerView;
import com.selrorex.app.di.module.SettingsTrialViewModule;
import com.selrorex.app.view.SettingsTrialFragment;

/**
 * Injects a SettingsTrialFragment.
 */
@PerView
@dagger.Component(dependencies = ApplicationComponent.class, modules = SettingsTrialViewModule.class)
public interface SettingsTrialViewComponent {
    void inject(SettingsTrialFragment target);
}
