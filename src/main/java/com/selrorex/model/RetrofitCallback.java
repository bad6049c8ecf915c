package com.selrorex.model;

import android.support.annotation.NonNull;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Hands a failed call to the callback; subclasses read the response.
 */
public abstract class RetrofitCallback<T> implements Callback<ResponseBody> {

    protected final ResponseCallback<T> callback;

    public RetrofitCallback(@NonNull ResponseCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Network failures and cancellations arrive here, not in onResponse, and are passed on
        // unchanged.
        callback.onError(t);
    }
}
