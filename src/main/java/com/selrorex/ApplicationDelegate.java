package com.selrorex;

import android.support.annotation.Nullable;

import com.android.support.mvp.IViewRouter;

/**
 * What the activities tell the application: which of them is in front, and that the app was
 * launched.
 */
public interface ApplicationDelegate {

    /**
     * Null when none is in front.
     */
    void onActiveViewRouter(@Nullable IViewRouter viewRouter);

    /**
     * The application may connect in reply, when one-click connect is on.
     */
    void onAppLaunched();
}
