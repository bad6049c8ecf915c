/*
 * Turns an encrypted HTTP answer into a typed value: onResponse ends each response in exactly one
 * onSuccess or onError call, and failures of the call itself are handled by the base class.
 */
package com.selrorex.model;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.selrorex.crypt.ICrypt;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Reads an encrypted JSON answer: a successful body is decrypted and parsed into type; any other
 * response, or a body that can't be read, goes to onError.
 */
public final class RetrofitEncodeCallback<T> extends RetrofitCallback<T> {

    private final ICrypt crypt;
    private final Gson gson;
    private final Type type;

    public RetrofitEncodeCallback(@NonNull ICrypt crypt, @NonNull Gson gson, @NonNull Type type, @NonNull ResponseCallback<T> callback) {
        super(callback);
        this.crypt = crypt;
        this.gson = gson;
        this.type = type;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        final ResponseBody body = response.body();
        // A non-2xx status or a missing body becomes an IOException carrying the status code, for
        // example "HTTP 500".
        if (!response.isSuccessful() || body == null) {
            callback.onError(new IOException("HTTP " + response.code()));
            return;
        }

        final T result;
        try {
            // Reading the body, decrypting and parsing all run inside the try, so an IOException
            // from string(), a decrypt failure and a JSON syntax error all go to onError.
            result = gson.fromJson(crypt.decrypt(body.string()), type);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        // Gson returns null for null or empty JSON input, which is reported as an empty answer
        // rather than passed on.
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onError(new IOException("Empty answer"));
        }
    }
}
