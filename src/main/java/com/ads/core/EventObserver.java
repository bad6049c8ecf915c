/*
 * Callback contract that receives a named event as a non-null string.
 */
package com.ads.core;

import android.support.annotation.NonNull;

public interface EventObserver {

    void onEvent(@NonNull String event);

}
