/*
 * Contract for holding the current config, loading it on demand and notifying observers whenever a
 * new one is accepted.
 */
package com.selrorex.model.config;

import android.support.annotation.NonNull;

public interface IConfigUseCase<C extends IConfig> {

    void register(@NonNull Observer<C> observer);

    void unregister(@NonNull Observer<C> observer);

    @NonNull
    C getConfig();

    void setConfig(@NonNull C config);

    void loadConfig(boolean force);

    interface Observer<C extends IConfig> {
        void onConfigLoaded(@NonNull C config);
    }
}
