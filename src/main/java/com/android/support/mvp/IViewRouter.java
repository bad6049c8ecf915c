package com.android.support.mvp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Opens the screen that is the given kind of view, with its data.
 */
public interface IViewRouter {

    /**
     * Data may be null; a router may open nothing for a kind it does not handle.
     */
    void openView(@NonNull Class<? extends IView> viewClazz, @Nullable Bundle data);
}
