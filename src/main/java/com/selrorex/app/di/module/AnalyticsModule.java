/*
 * Dagger module that binds the analytics interface to a concrete analytics use case. The concrete
 * use case is built from the context, this module's device id and AppConfig.VERSION. Both bindings
 * are marked @PerApp.
 */
package com.selrorex.app.di.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selrorex.app.AppConfig;
import com.selrorex.app.di.PerApp;
import com.selrorex.app.model.analytics.PiwikAnalyticsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;

import dagger.Provides;

@dagger.Module
public final class AnalyticsModule {
    private final String applicationName;
    private final String deviceId;

    public AnalyticsModule(@NonNull String applicationName, @NonNull String deviceId) {
        this.applicationName = applicationName;
        this.deviceId = deviceId;
    }

    /**
     * Returns its argument unchanged, so requests for the interface get whatever instance the
     * concrete binding below supplies.
     */
    @Provides
    @PerApp
    IAnalyticsUseCase provideAnalyticsUseCase(PiwikAnalyticsUseCase useCase) {
        return useCase;
    }


    /**
     * Builds the PiwikAnalyticsUseCase from the context, device id and app version;
     * applicationName is not passed.
     */
    @Provides
    @PerApp
    PiwikAnalyticsUseCase providePiwikAnalyticsUseCase(Context context) {
        return new PiwikAnalyticsUseCase(context, deviceId, AppConfig.VERSION);
    }
}
