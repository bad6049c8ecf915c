/*
 * Declares the PerView-scoped component implemented by DaggerSettingsFreeViewComponent; inject
 * fills a SettingsFreeFragment using SettingsFreeViewModule and ApplicationComponent bindings.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.PerView;
import com.selrorex.app.di.module.SettingsFreeViewModule;
import com.selrorex.app.view.SettingsFreeFragment;

/**
 * Injects a SettingsFreeFragment.
 */
@PerView
@dagger.Component(dependencies = ApplicationComponent.class, modules = SettingsFreeViewModule.class)
public interface SettingsFreeViewComponent {
    void inject(SettingsFreeFragment target);
}
