/*
 * Narrows Presenter to one view at a time. Attaching a new view first detaches the current one
 * through detachView, so its onViewDetached runs before the newcomer's onViewAttached. Attaching
 * the same view again changes nothing.
 */
package com.android.support.mvp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * One view at a time: attaching another view detaches the one before.
 */
public abstract class SinglePresenter<V extends IView> extends Presenter<V> {

    @Nullable
    private V view;

    @Override
    public void attachView(@NonNull V view) {
        if (this.view != null && this.view != view) {
            detachView(this.view);
        }
        this.view = view;
        super.attachView(view);
    }

    @Override
    public void detachView(@NonNull V view) {
        // Detaching a view that is not the current one leaves the field as it is.
        if (this.view == view) {
            this.view = null;
        }
        super.detachView(view);
    }

    @Nullable
    protected final V getView() {
        return view;
    }
}
