/*
 * Opens IRemoveTimerPremiumView through the subscription router, with the product id stored under
 * the shared billing bundle key.
 */
package com.selrorex.view;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.support.mvp.IViewRouter;

public interface IRemoveTimerPremiumView extends IRemoveTimerView, ISubscriptionView {

    abstract class Router extends ISubscriptionView.Router {

        public static void open(@NonNull IViewRouter router, @NonNull String productId) {
            open(router, IRemoveTimerPremiumView.class, new Bundle(), productId);
        }

    }

}
