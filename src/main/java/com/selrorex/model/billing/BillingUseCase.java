/*
 * Wraps the store's in-app billing service, bound through the com.android.vending package, for
 * one-off items ("inapp") and subscriptions ("subs"). The constructor starts an asynchronous bind;
 * until onServiceConnected confirms both item types are supported, billingService stays null, so
 * detail queries return null, ownership checks return bare purchases and buy does nothing. Detail
 * JSON becomes Product objects, ownership and purchase-result JSON becomes Purchase objects, and
 * observers hear prepared or not supported after connecting and onPurchase after each check or
 * purchase result. buy launches the store's purchase screen, and onBillingResult reads the result
 * Intent.
 */
package com.selrorex.model.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.vending.billing.IInAppBillingService;
import com.selrorex.utils.GsonUtils;
import com.selrorex.utils.LoggerUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class BillingUseCase implements ServiceConnection, IBillingUseCase {
    /**
     * Sent with every service call; onServiceConnected requires both item types to be supported at
     * this version.
     */
    private static final int API_VERSION = 3;

    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String ITEM_TYPE_SUBS = "subs";

    private static final String KEY_DETAILS_LIST = "DETAILS_LIST";
    private static final String KEY_BUY_INTENT = "BUY_INTENT";
    private static final String KEY_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String KEY_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String KEY_INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String KEY_RESPONSE_CODE = "RESPONSE_CODE";

    private static final String KEY_PRODUCT_ID = "productId";
    private static final String KEY_PRODUCT_TYPE = "type";
    private static final String KEY_PRODUCT_TITLE = "title";
    private static final String KEY_PRODUCT_DESCRIPTION = "description";
    private static final String KEY_PRODUCT_PRICE = "price";
    private static final String KEY_PRODUCT_PRICE_MICROS = "price_amount_micros";
    private static final String KEY_PRODUCT_CURRENCY_CODE = "price_currency_code";

    private static final String KEY_PURCHASE_ID = "productId";
    private static final String KEY_PURCHASE_ORDER_ID = "orderId";
    private static final String KEY_PURCHASE_DEVELOPER_PAYLOAD = "developerPayload";
    private static final String KEY_PURCHASE_TOKEN = "purchaseToken";
    private static final String KEY_PURCHASE_STATE = "purchaseState";

    /**
     * Values of purchaseState in purchase JSON; only STATE_PURCHASED counts as purchased, and a
     * missing state is read as STATE_CANCELED.
     */
    private static final int STATE_PURCHASED = 0;
    private static final int STATE_CANCELED = 1;
    private static final int STATE_REFUNDED = 2;

    /**
     * Codes read from RESPONSE_CODE; OK and ITEM_ALREADY_OWNED choose branches in buy, and
     * DEVELOPER_ERROR stands in for absent result extras in getProduct.
     */
    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_SERVICE_UNAVAILABLE = 2;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_DEVELOPER_ERROR = 5;
    private static final int RESULT_ERROR = 6;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private final String packageName;
    /**
     * Sent as the developer payload with every buy request; may be null.
     */
    private final String payload;

    /**
     * Null before connecting, after disconnecting, or when the support check fails; each call
     * guards on it.
     */
    @Nullable
    private IInAppBillingService billingService;
    /**
     * Notified in registration order; a repeat register keeps one entry.
     */
    private final Set<Observer> observers = new LinkedHashSet<>();

    public BillingUseCase(@NonNull Context context, @Nullable String payload) {
        this.packageName = context.getPackageName();
        this.payload = payload;

        final String action = "com.android.vending.billing.InAppBillingService.BIND";
        Intent serviceIntent = new Intent(action);
        serviceIntent.setPackage("com.android.vending");
        // Binding is asynchronous and the connection callback runs later on the main thread, so
        // observers registered after it miss onBillingPrepared.
        context.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        billingService = IInAppBillingService.Stub.asInterface(service);
        boolean ok = false;
        try {
            // Both item types must report OK; a RemoteException leaves ok false and is treated as
            // unsupported.
            if (billingService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP) == RESULT_OK
                    && billingService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_SUBS) == RESULT_OK) {
                ok = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (ok) {
            for (Observer observer : observers) {
                observer.onBillingPrepared();
            }
        } else {
            // Cleared so later calls behave as if the service were never bound.
            billingService = null;
            for (Observer observer : observers) {
                observer.onBillingNotSupported();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // From here every call acts as unbound until the system reconnects and onServiceConnected
        // runs again.
        billingService = null;
    }

    @Override
    public void register(@NonNull Observer observer) {
        this.observers.add(observer);
    }

    @Override
    public void unregister(@NonNull Observer observer) {
        this.observers.remove(observer);
    }

    @Nullable
    @Override
    public IProduct[] getPurchaseDetails(@NonNull String... ids) {
        return getDetails(ITEM_TYPE_INAPP, ids);
    }

    @Nullable
    @Override
    public IProduct[] getSubscriptionDetails(@NonNull String... ids) {
        return getDetails(ITEM_TYPE_SUBS, ids);
    }

    @Override
    public void purchase(@NonNull Activity activity, @NonNull String productId, int requestCode) {
        buy(activity, ITEM_TYPE_INAPP, productId, requestCode);
    }

    @Override
    public void subscription(@NonNull Activity activity, @NonNull String productId, int requestCode) {
        buy(activity, ITEM_TYPE_SUBS, productId, requestCode);
    }

    @Override
    public void checkPurchase(@NonNull String... productIds) {
        final IPurchase[] purchases = getProducts(ITEM_TYPE_INAPP, productIds);
        for (Observer observer : observers) {
            observer.onPurchase(purchases);
        }
    }

    @Override
    public void checkSubscription(@NonNull String... productIds) {
        final IPurchase[] purchases = getProducts(ITEM_TYPE_SUBS, productIds);
        for (Observer observer : observers) {
            observer.onPurchase(purchases);
        }
    }

    @Nullable
    @Override
    public IPurchase onBillingResult(Intent data) {
        IPurchase product = getProduct(data.getExtras());
        if (product != null) {
            for (Observer observer : observers) {
                observer.onPurchase(new IPurchase[]{product});
            }
        }
        return product;
    }

    /**
     * Returns found details in the order of the requested ids, dropping ids the store did not
     * describe. Returns null when unbound, on a non-OK code, on a missing or empty list, or on any
     * exception.
     */
    @Nullable
    private IProduct[] getDetails(@NonNull String type, @NonNull String... productIds) {
        if (billingService != null) {
            try {
                Bundle queryBundle = new Bundle();
                queryBundle.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(Arrays.asList(productIds)));
                Bundle skuBundle = billingService.getSkuDetails(API_VERSION, packageName, type, queryBundle);
                if (skuBundle.getInt(KEY_RESPONSE_CODE) == RESULT_OK) {
                    ArrayList<String> detailsList = skuBundle.getStringArrayList(KEY_DETAILS_LIST);

                    if (detailsList != null && detailsList.size() > 0) {
                        JsonParser jsonParser = new JsonParser();
                        IProduct[] products = new IProduct[productIds.length];
                        for (String json : detailsList) {
                            // A missing field makes get() return null and the chained call throw,
                            // which the catch below turns into a null result for the whole query.
                            JsonObject jsonObjectProduct = jsonParser.parse(json).getAsJsonObject();
                            Product product = new Product();
                            product.setId(jsonObjectProduct.get(KEY_PRODUCT_ID).getAsString());
                            product.setType(jsonObjectProduct.get(KEY_PRODUCT_TYPE).getAsString());

                            long priceMicros = jsonObjectProduct.get(KEY_PRODUCT_PRICE_MICROS).getAsLong();
                            product.setPriceMicros(priceMicros);

                            product.setCurrencyCode(jsonObjectProduct.get(KEY_PRODUCT_CURRENCY_CODE).getAsString());
                            product.setTitle(jsonObjectProduct.get(KEY_PRODUCT_TITLE).getAsString());
                            product.setDescription(jsonObjectProduct.get(KEY_PRODUCT_DESCRIPTION).getAsString());

                            // Each detail goes into the slot of the first requested id equal to
                            // its productId; details matching no id are discarded, and a repeated
                            // id fills only its first slot.
                            for (int i = 0; i < productIds.length; i++) {
                                String id = productIds[i];
                                if (id.equals(product.getId())) {
                                    products[i] = product;
                                    break;
                                }
                            }
                        }

                        List<IProduct> res = new ArrayList<>(Arrays.asList(products));
                        // Removes the empty slots: ids [a, b, c] with details for c and a give [a,
                        // null, c], returned as [a, c].
                        res.removeAll(Collections.singletonList(null));
                        return res.toArray(new IProduct[res.size()]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    private void buy(@NonNull Activity activity, @NonNull String type,
                     @NonNull String productId, int requestCode) {
        LoggerUtils.debug("BillingUseCase<buy>: " + productId);

        if (billingService != null) {
            try {
                // Returns null without calling the service when unbound, so a purchase attempt
                // before connection is silently ignored.
                Bundle buyIntentBundle = billingService.getBuyIntent(API_VERSION, packageName,
                        productId, type, payload);
                int responseCode = buyIntentBundle.getInt(KEY_RESPONSE_CODE);

                if (responseCode == RESULT_OK) {
                    PendingIntent pendingIntent = buyIntentBundle.getParcelable(KEY_BUY_INTENT);
                    if (pendingIntent != null) {
                        // The store's result comes back through the activity's onActivityResult
                        // with this requestCode; the zero arguments add no intent flags or extras.
                        activity.startIntentSenderForResult(
                                pendingIntent.getIntentSender(),
                                requestCode,
                                new Intent(),
                                0,
                                0,
                                0
                        );
                    }
                } else if (RESULT_ITEM_ALREADY_OWNED == responseCode) {
                    // Already owned: re-query ownership for this item type so observers receive
                    // its current state instead of a purchase screen.
                    if (ITEM_TYPE_INAPP.equals(type)) {
                        checkPurchase(productId);
                    } else if (ITEM_TYPE_SUBS.equals(type)) {
                        checkSubscription(productId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    private IPurchase[] getProducts(@NonNull String type, @NonNull String... productIds) {
        Purchase[] purchases = new Purchase[productIds.length];
        for (int i = 0; i < productIds.length; i++) {
            String productId = productIds[i];
            purchases[i] = new Purchase(productId);
        }

        if (billingService != null) {
            try {
                Bundle bundle = billingService.getPurchases(API_VERSION, packageName, type, null);
                List<String> dataList = bundle.getStringArrayList(KEY_INAPP_PURCHASE_DATA_LIST);
                if (dataList != null) {
                    for (String data : dataList) {
                        JsonParser jsonParser = new JsonParser();
                        JsonObject jsonObjectPurchase = jsonParser.parse(data).getAsJsonObject();
                        String productId = jsonObjectPurchase.get(KEY_PURCHASE_ID).getAsString();

                        // Only the first Purchase with the same id is updated; owned entries for
                        // ids not requested are skipped.
                        for (Purchase purchase : purchases) {
                            if (productId.equals(purchase.getId())) {
                                purchase.setOrderId(GsonUtils.getAsString(jsonObjectPurchase, KEY_PURCHASE_ORDER_ID, null));
                                purchase.setDeveloperPayload(GsonUtils.getAsString(jsonObjectPurchase, KEY_PURCHASE_DEVELOPER_PAYLOAD, null));
                                purchase.setPurchaseToken(GsonUtils.getAsString(jsonObjectPurchase, KEY_PURCHASE_TOKEN, null));

                                // A missing purchaseState falls back to STATE_CANCELED, so the
                                // purchase counts as not purchased.
                                int purchaseState = GsonUtils.getAsInt(jsonObjectPurchase, KEY_PURCHASE_STATE, STATE_CANCELED);
                                boolean purchased = purchaseState == STATE_PURCHASED;
                                purchase.setPurchased(purchased);

                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // On failure, purchases already updated keep their data and the rest keep their
                // starting state; the partly filled array is still returned.
                e.printStackTrace();
            }
        }

        return purchases;
    }

    @Nullable
    private IPurchase getProduct(@Nullable Bundle data) {
        if (data != null) {
            LoggerUtils.debug("=========== BillingUseCase<getProduct> ===========");
            for (String key : data.keySet()) {
                LoggerUtils.debug(key + " = " + data.get(key));
            }
            LoggerUtils.debug("===================================================");
        }

        int responseCode = data != null ? data.getInt(KEY_RESPONSE_CODE) : RESULT_DEVELOPER_ERROR;

        Purchase res = null;

        if (responseCode == RESULT_OK) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObjectPurchase = jsonParser.parse(data.getString(KEY_INAPP_PURCHASE_DATA)).getAsJsonObject();

            String productId = jsonObjectPurchase.get(KEY_PURCHASE_ID).getAsString();
            String orderId = GsonUtils.getAsString(jsonObjectPurchase, KEY_PURCHASE_ORDER_ID, null);
            String developerPayload = GsonUtils.getAsString(jsonObjectPurchase, KEY_PURCHASE_DEVELOPER_PAYLOAD, null);
            String token = GsonUtils.getAsString(jsonObjectPurchase, KEY_PURCHASE_TOKEN, null);
            int purchaseState = GsonUtils.getAsInt(jsonObjectPurchase, KEY_PURCHASE_STATE, STATE_CANCELED);

            boolean purchased = purchaseState == STATE_PURCHASED;

            res = new Purchase(productId, orderId, developerPayload, token, purchased);
        }

        return res;
    }

}
