package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;

/**
 * The user service; the Integer callbacks get the HTTP status code.
 */
public interface IUserRemoteRepository {
    /**
     * Used as the Retrofit base URL, which Retrofit rejects unless it ends with a slash.
     */
    void setDomain(@NonNull String domain);

    /**
     * The username may be null; it is then sent as a JSON null.
     */
    void user(String username, @NonNull ResponseCallback<User> callback);

    /**
     * Reports the referrer the app was opened with.
     */
    void referrer(@NonNull String referrer, @NonNull ResponseCallback<Integer> callback);

    /**
     * Reports that this install came from the referrer code of another user.
     */
    void installReferrer(@NonNull String referrer, @NonNull ResponseCallback<Integer> callback);
}
