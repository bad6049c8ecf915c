/*
 * Declares a PerView-scoped Dagger component whose inject fills a MainFreeFragment from
 * MainFreeViewModule and bindings exposed by ApplicationComponent.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.PerView;
import com.selrorex.app.di.module.MainFreeViewModule;
import com.selrorex.app.view.MainFreeFragment;

/**
 * Injects a MainFreeFragment.
 */
@PerView
@dagger.Component(dependencies = ApplicationComponent.class, modules = MainFreeViewModule.class)
public interface MainFreeViewComponent {
    void inject(MainFreeFragment target);
}
