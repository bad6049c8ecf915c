/*
 * Asynchronous fetch of a config from one server, reported through the callback.
 */
package com.selrorex.model.config;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;

public interface IConfigRemoteRepository<C extends Config> {
    void getConfig(@NonNull String domain, @NonNull ResponseCallback<C> callback);
}
