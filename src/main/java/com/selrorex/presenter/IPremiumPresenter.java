/*
 * Presenter contract for the premium screen, whose only action starts a subscription for a chosen
 * billing product.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.IPresenter;
import com.selrorex.model.billing.IProduct;
import com.selrorex.view.IPremiumView;

public interface IPremiumPresenter extends IPresenter<IPremiumView> {

    void subscription(@NonNull IProduct iab);
}
