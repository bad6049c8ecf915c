package com.selrorex.model.user;

import android.support.annotation.NonNull;

/**
 * Keeps the user across restarts.
 */
public interface IUserLocalRepository {
    /**
     * The stored user, or defaultUser when none is stored.
     */
    @NonNull
    User getUser(@NonNull User defaultUser);

    /**
     * Replaces whatever user was stored before.
     */
    void setUser(@NonNull User user);
}
