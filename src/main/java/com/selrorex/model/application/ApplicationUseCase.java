/*
 * Holds the app-level choices: the offered locations live only in memory, while the chosen
 * location (as JSON), the rating (as its enum name) and the add-more flag are kept in
 * SharedPreferences. The location, locations and rate setters notify every registered observer;
 * the add-more setter notifies none. Writes use apply, which updates the in-memory preferences at
 * once and saves to disk later.
 */
package com.selrorex.model.application;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the chosen location, the rating and the add-more flag in SharedPreferences; the offered
 * locations are set anew from each config.
 */
public final class ApplicationUseCase implements IApplicationUseCase {

    private static final String KEY_LOCATION = "location";
    private static final String KEY_RATE = "rate";
    private static final String KEY_ADD_MORE_LOCATIONS = "addMoreLocations";

    private final SharedPreferences storage;
    private final Gson gson = new Gson();
    /**
     * A linked set keeps notifications in registration order and ignores a second registration of
     * the same observer.
     */
    private final Set<Observer> observers = new LinkedHashSet<>();

    @Nullable
    private ILocation[] locations;

    public ApplicationUseCase(@NonNull SharedPreferences storage) {
        this.storage = storage;
    }

    @Override
    public void register(@NonNull Observer observer) {
        observers.add(observer);
    }

    @Override
    public void unregister(@NonNull Observer observer) {
        observers.remove(observer);
    }

    @Nullable
    @Override
    public ILocation[] getLocations() {
        return locations;
    }

    @Override
    public void setLocations(@Nullable ILocation[] locations) {
        // Observers are told even when the same array is set again, since no change check is made.
        this.locations = locations;
        for (Observer observer : observers) {
            observer.onLocationsChanged(locations);
        }
    }

    @Nullable
    @Override
    public ILocation getLocation() {
        // Parsed on every call, so each call returns a new Location; a missing key yields null
        // because Gson maps null input to null.
        return gson.fromJson(storage.getString(KEY_LOCATION, null), Location.class);
    }

    @Override
    public void setLocation(@Nullable ILocation location) {
        // Serialised as Location so getLocation can read it back into that class; putting null
        // removes the stored value.
        storage.edit().putString(KEY_LOCATION, location != null ? gson.toJson(location, Location.class) : null).apply();
        for (Observer observer : observers) {
            observer.onLocationChanged(location);
        }
    }

    @NonNull
    @Override
    public Rate getRate() {
        // Defaults to NONE until a rate is set; a stored name that isn't a Rate constant would
        // make valueOf throw.
        return Rate.valueOf(storage.getString(KEY_RATE, Rate.NONE.name()));
    }

    @Override
    public void setRate(@NonNull Rate rate) {
        storage.edit().putString(KEY_RATE, rate.name()).apply();
        for (Observer observer : observers) {
            observer.onRateChanged(rate);
        }
    }

    @Override
    public boolean isAddMoreLocations() {
        // Defaults to true until it is set.
        return storage.getBoolean(KEY_ADD_MORE_LOCATIONS, true);
    }

    @Override
    public void setAddMoreLocations(boolean value) {
        storage.edit().putBoolean(KEY_ADD_MORE_LOCATIONS, value).apply();
    }
}
