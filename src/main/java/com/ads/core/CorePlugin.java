package com.ads.core;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * A part the core starts and stops with itself; it reports what it sees to the core as events.
 */
public abstract class CorePlugin {

    private Core core;
    private Context context;

    /**
     * Package-private and final, so only the core starts and stops a plugin. Core and context are
     * set before onStart(), so both getters work there; before start() they return null.
     */
    final void start(@NonNull Core core, @NonNull Context context) {
        this.core = core;
        this.context = context;
        onStart();
    }

    final void stop() {
        onStop();
    }

    protected abstract void onStart();

    protected abstract void onStop();

    @NonNull
    protected final Context getContext() {
        return context;
    }

    @NonNull
    protected final Core getCore() {
        return core;
    }
}
