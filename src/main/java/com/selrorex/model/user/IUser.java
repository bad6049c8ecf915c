package com.selrorex.model.user;

import android.support.annotation.NonNull;

/**
 * The user as the user service knows it.
 */
public interface IUser {
    String getUsername();

    /**
     * Never null, unlike the username.
     */
    @NonNull
    UserType getType();
}
