/*
 * Contract for holding the current user, refreshing it and sending referrer data remotely, and
 * telling observers when the user or its type changes.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

public interface IUserUseCase {
    void register(@NonNull Observer observer);
    void unregister(@NonNull Observer observer);

    void setDomain(@NonNull String domain);

    @NonNull IUser getUser();

    void user();

    void referrer(@NonNull String referrer);

    void installReferrer(@NonNull String referrer);

    void setType(@NonNull UserType type);

    interface Observer {
        void onUserChanged(@NonNull IUser user, boolean typeChanged);
    }
}
