/*
 * User use case that adds the timer request and passes the callback straight to the no-billing
 * remote repository given to the constructor; everything else comes from UserUseCase.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;

public class UserNoBillingUseCase
        extends UserUseCase<IUserLocalRepository, IUserNoBillingRemoteRepository>
        implements IUserNoBillingUseCase {

    public UserNoBillingUseCase(@NonNull User user,
                                @NonNull IUserLocalRepository localRepository,
                                @NonNull IUserNoBillingRemoteRepository remoteRepository) {
        super(user, localRepository, remoteRepository);
    }

    @Override
    public final void timer(@NonNull ResponseCallback<IUserTimer> callback) {
        remoteRepository.timer(callback);
    }
}
