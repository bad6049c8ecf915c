/*
 * Sends the device's purchases to a billing endpoint on the server. setDomain builds a Retrofit
 * client for that base URL, so it must run before purchases, which otherwise fails through the
 * callback. Each call wraps app and device fields plus one object per purchase into JSON, encrypts
 * it with the crypt, posts it to a versioned path and returns the HTTP status code.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ApiVersion;
import com.selrorex.model.ResponseCallback;
import com.selrorex.model.RetrofitCallback;
import com.selrorex.model.billing.IPurchase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class UserBillingRemoteRepository extends UserRemoteRepository implements IUserBillingRemoteRepository {

    /**
     * JSON keys for the purchases array and for each purchase's fields.
     */
    private final static String KEY_PURCHASES = "purchases";
    private final static String KEY_PURCHASE_ID = "purchase_id";
    private final static String KEY_PAYLOAD = "payload";
    private final static String KEY_PURCHASE_TOKEN = "purchaseToken";
    private final static String KEY_IS_PURCHASED = "is_purchased";

    /**
     * Null until setDomain runs, and rebuilt on every setDomain call.
     */
    private BillingApi billingApi;

    public UserBillingRemoteRepository(@NonNull ICrypt crypt,
                                       @NonNull String applicationName,
                                       @NonNull String deviceId,
                                       @NonNull String oldDeviceId,
                                       @NonNull String os,
                                       @NonNull String device,
                                       @NonNull String version) {
        super(crypt, applicationName, deviceId, oldDeviceId, os, device, version);
    }

    @Override
    public void setDomain(@NonNull String domain) {
        super.setDomain(domain);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(domain)
                .build();
        billingApi = retrofit.create(BillingApi.class);
    }

    @Override
    public void purchases(@NonNull IPurchase[] purchases,
                          @NonNull final ResponseCallback<Integer> callback) {
        if (billingApi == null) {
            // Failing through the callback instead of throwing lets callers handle a missing
            // domain like any other error.
            callback.onError(new NullPointerException("Billing api is null."));
        } else {
            // A PurchasesVersion annotation on the runtime class itself wins, as it is not marked
            // inherited; otherwise ApiVersion gives the path segment. Example: @PurchasesVersion
            // with no value posts to subscribe/4.
            int version = getClass().isAnnotationPresent(PurchasesVersion.class) ?
                    getClass().getAnnotation(PurchasesVersion.class).value() :
                    getClass().getAnnotation(ApiVersion.class).value();
            billingApi.subscribe(version, createPurchasesBody(purchases))
                    .enqueue(new RetrofitCallback<Integer>(callback) {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Every HTTP response, error statuses included, arrives as a success
                            // carrying its status code; the caller decides what counts as
                            // accepted.
                            callback.onSuccess(response.code());
                        }
                    });
        }
    }

    @NonNull
    private RequestBody createPurchasesBody(@NonNull IPurchase[] purchases) {
        JsonObject data = new JsonObject();
        data.addProperty("app", applicationName);
        data.addProperty("device_id", deviceId);
        data.addProperty("os", os);
        data.addProperty("device", device);
        data.addProperty("version", version);
        JsonArray jPurchases = new JsonArray();
        for (IPurchase purchase : purchases) {
            JsonObject jPurchase = new JsonObject();
            jPurchase.addProperty(KEY_PURCHASE_ID, purchase.getId());
            jPurchase.addProperty(KEY_PAYLOAD, purchase.getPayload());
            jPurchase.addProperty(KEY_PURCHASE_TOKEN, purchase.getToken());
            jPurchase.addProperty(KEY_IS_PURCHASED, purchase.isPurchased());

            jPurchases.add(jPurchase);
        }
        data.add(KEY_PURCHASES, jPurchases);
        return RequestBody.create(MEDIA_TYPE_TEXT_PLAIN, crypt.encrypt(data.toString()));
    }

    private interface BillingApi {
        @POST("subscribe/{version}")
        Call<ResponseBody> subscribe(@Path("version") int version, @Body RequestBody body);
    }

    /**
     * Runtime retention lets the isAnnotationPresent check in purchases see it.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface PurchasesVersion {
        int value() default 4;
    }
}
