/*
 * User whose username is set only by the constructor, while its type can be replaced later through
 * setType; neither value is checked.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

public final class User implements IUser {
    private String username;
    private UserType type;

    public User(String username, @NonNull UserType type) {
        this.username = username;
        this.type = type;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @NonNull
    @Override
    public UserType getType() {
        return type;
    }

    public void setType(@NonNull UserType type) {
        this.type = type;
    }
}
