/*
 * Declares the chosen-location call shared by the free, premium and trial main screens, on top of
 * the VPN state calls they inherit. It also holds a view state that keeps that location and
 * forwards it in apply.
 */
package com.selrorex.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;
import com.selrorex.model.application.ILocation;

/**
 * The part of the main screen for one user type: the VPN state and the chosen location.
 */
public interface IMainTypeView extends IVpnStateView {

    void onLocationChanged(@Nullable ILocation location);

    /**
     * Generic in the view type so one state class serves every user type's main screen. A null
     * location is forwarded as null.
     */
    final class LocationViewState<V extends IMainTypeView> extends ViewState<V> {

        @Nullable
        private ILocation location;

        public LocationViewState(@NonNull Presenter<V> presenter, @Nullable ILocation location) {
            super(presenter);
            this.location = location;
        }

        public LocationViewState<V> setLocation(@Nullable ILocation location) {
            this.location = location;
            return this;
        }

        @Override
        public void apply(@NonNull V view) {
            view.onLocationChanged(location);
        }
    }
}
