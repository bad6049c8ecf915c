/*
 * User use case extended with purchase reporting: one variant hands the result to the caller, the
 * other handles it itself.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;
import com.selrorex.model.billing.IPurchase;

public interface IUserBillingUseCase extends IUserUseCase {
    void purchase(@NonNull IPurchase[] array, @NonNull ResponseCallback<Integer> callback);

    void subscription(@NonNull IPurchase[] array);
}
