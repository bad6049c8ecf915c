/*
 * Opens billing screens by putting a product id into a Bundle under a single key and asking the
 * router to open a view class with it. getProductId reads the id back on the opened side.
 * Subinterface Router classes call the package-level open with their own view class and reuse this
 * key.
 */
package com.selrorex.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IView;
import com.android.support.mvp.IViewRouter;

public interface IBillingView extends IView {

    abstract class Router {

        /*package*/ static final String KEY_PRODUCT_ID = "productId";

        public static void open(@NonNull IViewRouter router, @NonNull String productId) {
            open(router, IBillingView.class, new Bundle(), productId);
        }

        /*package*/ static void open(@NonNull IViewRouter router, @NonNull Class<? extends IBillingView> view, @NonNull Bundle data, @NonNull String productId) {
            // The product id is written into the bundle the caller passes in, so any extras
            // already in it travel along too.
            data.putString(KEY_PRODUCT_ID, productId);
            router.openView(view, data);
        }

        @Nullable
        public static String getProductId(@NonNull Bundle data) {
            // Returns null when the bundle has no product id entry.
            return data.getString(KEY_PRODUCT_ID);
        }

    }

}
