package com.selrorex.model.application;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The locations offered, the one chosen, the user's rating and whether more locations may be
 * asked for; the choices are kept across restarts.
 */
public interface IApplicationUseCase {

    void register(@NonNull Observer observer);

    void unregister(@NonNull Observer observer);

    @Nullable
    ILocation[] getLocations();

    void setLocations(@Nullable ILocation[] locations);

    @Nullable
    ILocation getLocation();

    void setLocation(@Nullable ILocation location);

    @NonNull
    Rate getRate();

    void setRate(@NonNull Rate rate);

    boolean isAddMoreLocations();

    void setAddMoreLocations(boolean value);

    /**
     * Told of every set call for the rate, the locations and the location. The add-more flag has
     * no event.
     */
    interface Observer {
        void onRateChanged(@NonNull Rate rate);

        void onLocationsChanged(@Nullable ILocation[] locations);

        void onLocationChanged(@Nullable ILocation location);
    }
}
