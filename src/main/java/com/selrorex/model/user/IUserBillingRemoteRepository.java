/*
 * Remote repository that also sends purchases to the server and reports an integer result back.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;
import com.selrorex.model.billing.IPurchase;

public interface IUserBillingRemoteRepository extends IUserRemoteRepository {
    void purchases(@NonNull IPurchase[] array, @NonNull ResponseCallback<Integer> callback);
}
