package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;

/**
 * A user use case whose remote side also offers the timer.
 */
public interface IUserNoBillingUseCase extends IUserUseCase {
    /**
     * Loads the user's timer and referrer code from the user service.
     */
    void timer(@NonNull ResponseCallback<IUserTimer> callback);
}
