/*
 * Loads the monthly and yearly premium subscription products off the main thread when created and
 * shows them on the premium screen. create starts the view state in loading mode with no products,
 * then runs an AsyncTask that asks the billing use case for details of the two active ids from the
 * billing config; onPostExecute switches loading off and stores the result. destroy cancels the
 * task before dropping the state, and choosing a product opens the subscription view with that
 * product's id.
 */
package com.selrorex.presenter;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.android.support.mvp.IViewRouter;
import com.android.support.mvp.SinglePresenter;
import com.selrorex.model.billing.IBillingUseCase;
import com.selrorex.model.billing.IProduct;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.view.IPremiumView;
import com.selrorex.view.ISubscriptionView;

@SuppressWarnings("unused")
public final class PremiumPresenter extends SinglePresenter<IPremiumView> implements IPremiumPresenter {

    private final IViewRouter viewRouter;
    private final IBillingUseCase billingUseCase;
    private final IConfigUseCase<IConfig> configUseCase;

    private IPremiumView.ProductsViewState productsViewState;
    /**
     * Held so destroy can cancel the lookup; a cancelled AsyncTask runs onCancelled instead of
     * onPostExecute, which would otherwise touch the nulled view state.
     */
    private AsyncTask task;

    public PremiumPresenter(@NonNull IViewRouter viewRouter, @NonNull IBillingUseCase billingUseCase, @NonNull IConfigUseCase<IConfig> configUseCase) {
        this.viewRouter = viewRouter;
        this.billingUseCase = billingUseCase;
        this.configUseCase = configUseCase;
    }

    @Override
    public void create() {
        super.create();

        productsViewState = new IPremiumView.ProductsViewState(this, true, null);
        task = new AsyncTask<String, Void, IProduct[]>() {
            @Override
            protected IProduct[] doInBackground(String... params) {
                return billingUseCase.getSubscriptionDetails(params);
            }

            @Override
            protected void onPostExecute(IProduct[] result) {
                super.onPostExecute(result);
                productsViewState.setLoading(false).setProducts(result).apply();
            }
        }.execute(configUseCase.getConfig().getBillingConfig().getActivePremiumMonthlyId(), configUseCase.getConfig().getBillingConfig().getActivePremiumYearlyId());
    }

    @Override
    public void destroy() {
        super.destroy();
        task.cancel(true);
        productsViewState = null;
    }

    @Override
    protected void onViewAttached(@NonNull IPremiumView view) {
        super.onViewAttached(view);
        productsViewState.apply(view);
    }

    @Override
    public void subscription(@NonNull IProduct iab) {
        ISubscriptionView.Router.open(viewRouter, iab.getId());
    }
}
