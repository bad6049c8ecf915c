package com.android.support.mvp;

import android.support.annotation.NonNull;

import java.util.ArrayList;

/**
 * A part of a presenter's state that a view shows: apply(view) shows it on one view, as on attach;
 * apply() on every view attached now, as after a change.
 */
public abstract class ViewState<V extends IView> {

    private final Presenter<V> presenter;

    public ViewState(@NonNull Presenter<V> presenter) {
        this.presenter = presenter;
    }

    /**
     * Called once for each attached view; it may detach that view.
     */
    public abstract void apply(@NonNull V view);

    /**
     * Does nothing when no view is attached.
     */
    public final void apply() {
        // A copy, so a view may detach while it is shown the state.
        for (V view : new ArrayList<>(presenter.getViews())) {
            apply(view);
        }
    }
}
