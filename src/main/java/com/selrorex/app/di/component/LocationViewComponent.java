/*
 * Declares a PerView-scoped Dagger component whose inject fills a LocationDialog from
 * LocationViewModule and bindings exposed by ApplicationComponent.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.PerView;
import com.selrorex.app.di.module.LocationViewModule;
import com.selrorex.app.view.LocationDialog;

/**
 * Injects a LocationDialog.
 */
@PerView
@dagger.Component(dependencies = ApplicationComponent.class, modules = LocationViewModule.class)
public interface LocationViewComponent {
    void inject(LocationDialog target);
}
