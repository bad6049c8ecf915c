/*
 * Analytics sink contract: named events with optional parameters, plus screen names that may be
 * null.
 */
package com.selrorex.model.analytics;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IAnalyticsUseCase {

    void event(@NonNull String name, Object... params);

    void screen(@Nullable String name);

}
