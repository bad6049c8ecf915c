/*
 * Adds purchase reporting to the user use case by handing purchases to the billing remote
 * repository.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;
import com.selrorex.model.billing.IPurchase;

public class UserBillingUseCase
        extends UserUseCase<IUserLocalRepository, IUserBillingRemoteRepository>
        implements IUserBillingUseCase {

    public UserBillingUseCase(@NonNull User user,
                              @NonNull IUserLocalRepository localRepository,
                              @NonNull IUserBillingRemoteRepository remoteRepository) {
        super(user, localRepository, remoteRepository);
    }

    @Override
    public final void purchase(@NonNull IPurchase[] purchases,
                               @NonNull ResponseCallback<Integer> callback) {
        // The status code goes straight to the caller's callback, with no handling here.
        remoteRepository.purchases(purchases, callback);
    }

    /**
     * Handles the result itself: status 200 refetches the user through user(), which saves it and
     * notifies observers. Other statuses are ignored, and errors are only printed.
     */
    @Override
    public final void subscription(@NonNull IPurchase[] purchases) {
        remoteRepository.purchases(purchases, new ResponseCallback<Integer>() {
            @Override
            public void onSuccess(@NonNull Integer result) {
                if (200 == result) {
                    user();
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
