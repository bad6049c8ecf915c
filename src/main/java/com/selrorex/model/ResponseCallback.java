package com.selrorex.model;

import android.support.annotation.NonNull;

/**
 * The result of a remote call: a value, or what went wrong.
 */
public interface ResponseCallback<T> {

    /**
     * Never given null; a null answer is routed to onError instead.
     */
    void onSuccess(@NonNull T result);

    void onError(@NonNull Throwable throwable);
}
