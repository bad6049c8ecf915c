/*
 * Opens ISubscriptionView with the product id stored through the shared IBillingView bundle key.
 */
package com.selrorex.view;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.support.mvp.IViewRouter;

public interface ISubscriptionView extends IBillingView {

    abstract class Router extends IBillingView.Router {

        public static void open(@NonNull IViewRouter router, @NonNull String productId) {
            open(router, ISubscriptionView.class, new Bundle(), productId);
        }

    }

}
