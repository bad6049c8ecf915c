/*
 * Defines the premium product screen, which either shows a loading state or a list of products.
 * ProductsViewState remembers which of the two applies, so it can be replayed onto a view. Its
 * setters return the state itself for chaining.
 */
package com.selrorex.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IView;
import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;
import com.selrorex.model.billing.IProduct;

public interface IPremiumView extends IView {

    void onShowLoading();

    void onShowProducts(@Nullable IProduct[] products);

    final class ProductsViewState extends ViewState<IPremiumView> {

        /**
         * Loading takes precedence: while it is true, any stored products are not shown.
         */
        private boolean loading;
        private IProduct[] products;

        public ProductsViewState(@NonNull Presenter<IPremiumView> presenter, boolean loading, IProduct[] products) {
            super(presenter);
            this.loading = loading;
            this.products = products;
        }

        public ProductsViewState setLoading(boolean value) {
            this.loading = value;
            return this;
        }

        public ProductsViewState setProducts(IProduct[] products) {
            this.products = products;
            return this;
        }

        @Override
        public void apply(@NonNull IPremiumView view) {
            // For example, after setLoading(false).setProducts(p), apply calls onShowProducts(p);
            // p may be null, and it is passed on unchanged.
            if (loading) {
                view.onShowLoading();
            } else {
                view.onShowProducts(products);
            }
        }

    }

}
