/*
 * Declares a PerView-scoped Dagger component whose inject fills a MainPremiumFragment, drawing on
 * MainPremiumViewModule and the bindings that ApplicationComponent exposes.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.PerView;
import com.selrorex.app.di.module.MainPremiumViewModule;
import com.selrorex.app.view.MainPremiumFragment;

/**
 * Injects a MainPremiumFragment.
 */
@PerView
@dagger.Component(dependencies = ApplicationComponent.class, modules = MainPremiumViewModule.class)
public interface MainPremiumViewComponent {
    void inject(MainPremiumFragment target);
}
