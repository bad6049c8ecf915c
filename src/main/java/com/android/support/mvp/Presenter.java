/*
 * Keeps a set of attached views in arrival order, and runs a view's hook only when its attach or
 * detach actually changes that set, so a repeated attach or a detach of an unknown view does
 * nothing. Subclasses override the hooks, and ViewState reads the set through the package-private
 * getter.
 */
package com.android.support.mvp;

import android.support.annotation.NonNull;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the views attached, in the order they came, each once; several may be attached at once.
 */
public abstract class Presenter<V extends IView> implements IPresenter<V> {

    private final Set<V> views = new LinkedHashSet<>();

    @Override
    public void create() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void attachView(@NonNull V view) {
        if (views.add(view)) {
            onViewAttached(view);
        }
    }

    @Override
    public void detachView(@NonNull V view) {
        if (views.remove(view)) {
            onViewDetached(view);
        }
    }

    protected void onViewAttached(@NonNull V view) {
    }

    protected void onViewDetached(@NonNull V view) {
    }

    @NonNull
    final Set<V> getViews() {
        // The live set, not a copy; ViewState copies it before it walks the views.
        return views;
    }
}
