/*
 * Declares the PerView-scoped component implemented by DaggerMainViewComponent; inject fills a
 * BaseMainActivity from MainViewModule and ApplicationComponent bindings.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.PerView;
import com.selrorex.app.di.module.MainViewModule;
import com.selrorex.app.view.BaseMainActivity;

/**
 * Injects a BaseMainActivity.
 */
@PerView
@dagger.Component(dependencies = ApplicationComponent.class, modules = MainViewModule.class)
public interface MainViewComponent {
    void inject(BaseMainActivity target);
}
