/*
 * Opens IRemoveTimerPurchaseView through the purchase router, with the product id stored under the
 * shared billing bundle key.
 */
package com.selrorex.view;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.support.mvp.IViewRouter;

public interface IRemoveTimerPurchaseView extends IRemoveTimerView, IPurchaseView {

    abstract class Router extends IPurchaseView.Router {

        public static void open(@NonNull IViewRouter router, @NonNull String productId) {
            open(router, IRemoveTimerPurchaseView.class, new Bundle(), productId);
        }

    }

}
