/*
 * Looks up the product details for one purchase on a background thread and then, on the main
 * thread, sends an "ecommerce_purchase" analytics event with the purchase and its product.
 * doInBackground keeps the purchase in a field so that onPostExecute can use it later, and no
 * event is sent when the lookup gives no product.
 */
package com.selrorex.model.billing;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.selrorex.model.analytics.IAnalyticsUseCase;

public class EcommercePurchaseEventAsyncTask extends AsyncTask<IPurchase, Void, IProduct> {
    private final IBillingUseCase billingUseCase;
    private final IAnalyticsUseCase analyticsUseCase;
    private IPurchase purchase;

    public EcommercePurchaseEventAsyncTask(@NonNull IBillingUseCase billingUseCase, @NonNull IAnalyticsUseCase analyticsUseCase) {
        this.billingUseCase = billingUseCase;
        this.analyticsUseCase = analyticsUseCase;
    }

    @Override
    protected IProduct doInBackground(IPurchase... params) {
        // Exactly one purchase must be passed; with zero or several, purchase stays null and the
        // task ends with a null result.
        purchase = params.length == 1 ? params[0] : null;
        if (purchase != null) {
            IProduct[] specificPurchases = billingUseCase.getPurchaseDetails(purchase.getId());
            // The lookup must return exactly one product; a null array, an empty one or several
            // products all give null.
            if (specificPurchases != null && specificPurchases.length == 1) {
                return specificPurchases[0];
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(IProduct specificPurchase) {
        super.onPostExecute(specificPurchase);

        // A null product means the lookup failed, so no event is sent.
        if (null == specificPurchase) {
            return;
        }

        analyticsUseCase.event("ecommerce_purchase", purchase, specificPurchase);
    }
}
