/*
 * Declares a PerView-scoped Dagger component whose inject fills a SettingsPremiumFragment, drawing
 * on SettingsPremiumViewModule and the bindings ApplicationComponent exposes.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.PerView;
import com.selrorex.app.di.module.SettingsPremiumViewModule;
import com.selrorex.app.view.SettingsPremiumFragment;

/**
 * Injects a SettingsPremiumFragment.
 */
@PerView
@dagger.Component(dependencies = ApplicationComponent.class, modules = SettingsPremiumViewModule.class)
public interface SettingsPremiumViewComponent {
    void inject(SettingsPremiumFragment target);
}
