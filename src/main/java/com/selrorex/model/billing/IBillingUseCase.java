/*
 * Declares the billing operations: observers are registered for the prepared, not-supported and
 * purchase callbacks, subscriptions and one-time purchases are checked or started from an Activity
 * with a request code, product details are fetched by id, and a returned Intent is turned into a
 * purchase.
 */
package com.selrorex.model.billing;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IBillingUseCase {

    void register(@NonNull Observer o);

    void unregister(@NonNull Observer o);

    void checkSubscription(@NonNull String... productIds);

    void checkPurchase(@NonNull String... productIds);

    void subscription(@NonNull Activity activity, @NonNull String productId, int requestCode);

    void purchase(@NonNull Activity activity, @NonNull String productId, int requestCode);

    @Nullable
    IProduct[] getSubscriptionDetails(@NonNull String... productIds);

    /**
     * The result can be null; EcommercePurchaseEventAsyncTask treats a null array, or one whose
     * length is not one, as no product.
     */
    @Nullable
    IProduct[] getPurchaseDetails(@NonNull String... productIds);

    @Nullable
    IPurchase onBillingResult(Intent data);

    interface Observer {

        void onBillingPrepared();

        void onBillingNotSupported();

        void onPurchase(@NonNull IPurchase[] purchases);
    }
}
