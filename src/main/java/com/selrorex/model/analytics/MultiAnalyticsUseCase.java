/*
 * Fans each event and screen call out to every wrapped analytics sink in array order, passing name
 * and parameters unchanged.
 */
package com.selrorex.model.analytics;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class MultiAnalyticsUseCase implements IAnalyticsUseCase {

    private final IAnalyticsUseCase[] analyticsUseCases;

    /**
     * Keeps the varargs array as given; with no sinks every call does nothing.
     */
    public MultiAnalyticsUseCase(IAnalyticsUseCase... analyticsUseCases) {
        this.analyticsUseCases = analyticsUseCases;
    }

    @Override
    public void event(@NonNull String name, Object... params) {
        for (IAnalyticsUseCase analyticsUseCase : analyticsUseCases) {
            analyticsUseCase.event(name, params);
        }
    }

    @Override
    public void screen(@Nullable String name) {
        for (IAnalyticsUseCase analyticsUseCase : analyticsUseCases) {
            analyticsUseCase.screen(name);
        }
    }

}
