package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;

/**
 * The user service of an app without billing: the timer goes by referrals.
 */
public interface IUserNoBillingRemoteRepository extends IUserRemoteRepository {
    /**
     * In UserNoBillingRemoteRepository this fails through the callback until setDomain has run.
     */
    void timer(@NonNull ResponseCallback<IUserTimer> callback);
}
