/*
 * Declares the location picker's view calls and two view states, each holding the values one part
 * of the screen depends on and turning them into a single view call in apply. Setters only store a
 * value and return the state so changes can be chained, and apply reads whatever is set at that
 * moment. LocationsViewState picks between loading and the list by whether locations is null.
 * AddMoreLocationsViewState combines a stored flag with the user's type.
 */
package com.selrorex.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IView;
import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;
import com.selrorex.model.application.ILocation;
import com.selrorex.model.user.UserType;

/**
 * The list of locations to choose from.
 */
public interface ILocationView extends IView {

    void showLoading();

    void showLocationList(@NonNull ILocation[] locations, @Nullable ILocation location);

    void showAddMoreLocations(boolean show);

    /**
     * Loading until there are locations.
     */
    final class LocationsViewState extends ViewState<ILocationView> {

        /**
         * Only null selects the loading state, so an empty array is shown as an empty list rather
         * than as loading.
         */
        @Nullable
        private ILocation[] locations;
        /**
         * May be null even when locations is set, and is passed to showLocationList as it is.
         */
        @Nullable
        private ILocation selected;

        public LocationsViewState(@NonNull Presenter<ILocationView> presenter, @Nullable ILocation[] locations, @Nullable ILocation selected) {
            super(presenter);
            this.locations = locations;
            this.selected = selected;
        }

        public LocationsViewState setLocations(@Nullable ILocation[] locations) {
            this.locations = locations;
            return this;
        }

        public LocationsViewState setSelected(@Nullable ILocation selected) {
            this.selected = selected;
            return this;
        }

        @Override
        public void apply(@NonNull ILocationView view) {
            if (locations == null) {
                view.showLoading();
            } else {
                view.showLocationList(locations, selected);
            }
        }
    }

    /**
     * More locations are offered only to free users, and only while they may ask for them.
     */
    final class AddMoreLocationsViewState extends ViewState<ILocationView> {

        @NonNull
        private UserType userType;
        private boolean addMoreLocations;

        public AddMoreLocationsViewState(@NonNull Presenter<ILocationView> presenter, @NonNull UserType userType, boolean addMoreLocations) {
            super(presenter);
            this.userType = userType;
            this.addMoreLocations = addMoreLocations;
        }

        public AddMoreLocationsViewState setUserType(@NonNull UserType userType) {
            this.userType = userType;
            return this;
        }

        public AddMoreLocationsViewState setAddMoreLocations(boolean addMoreLocations) {
            this.addMoreLocations = addMoreLocations;
            return this;
        }

        @Override
        public void apply(@NonNull ILocationView view) {
            // Both must hold. With addMoreLocations true but a user type that isFree rejects, the
            // button is hidden; the flag is kept, so a later setUserType can reveal it on the next
            // apply.
            view.showAddMoreLocations(addMoreLocations && UserType.isFree(userType));
        }
    }
}
