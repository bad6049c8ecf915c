package com.android.support.mvp;

import android.support.annotation.NonNull;

/**
 * Lives from create to destroy; views attach and detach in between.
 */
public interface IPresenter<V extends IView> {

    /**
     * Shared presenters are created once, with the application.
     */
    void create();

    void destroy();

    void attachView(@NonNull V view);

    void detachView(@NonNull V view);
}
