/*
 * Stores at most one user under a single key, and each write replaces the previous user.
 */
package com.selrorex.model.user;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.Gson;

/**
 * Keeps the user as JSON in SharedPreferences.
 */
public final class UserLocalRepository implements IUserLocalRepository {

    private static final String KEY_USER = "user";

    private final SharedPreferences storage;
    private final Gson gson = new Gson();

    public UserLocalRepository(@NonNull SharedPreferences storage) {
        this.storage = storage;
    }

    @NonNull
    @Override
    public User getUser(@NonNull User defaultUser) {
        // With nothing stored, getString gives null and Gson's fromJson returns null for null
        // input, so defaultUser is returned. Malformed stored JSON makes fromJson throw instead.
        final User user = gson.fromJson(storage.getString(KEY_USER, null), User.class);
        return user != null ? user : defaultUser;
    }

    @Override
    public void setUser(@NonNull User user) {
        storage.edit().putString(KEY_USER, gson.toJson(user)).apply();
    }
}
