/*
 * Holds the current config in memory, backed by a local store and refreshed from a remote source
 * at most once per load interval unless forced. Each accepted config, whether loaded remotely or
 * set by a caller, is first stored locally and then passed to every registered observer.
 */
package com.selrorex.model.config;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

public class ConfigUseCase<C extends IConfig, T extends Config, LR extends IConfigLocalRepository<T>, RR extends IConfigRemoteRepository<T>> implements IConfigUseCase<C> {

    /**
     * LinkedHashSet keeps registration order and ignores a duplicate observer. It is iterated
     * directly, so observers must not register or unregister from inside onConfigLoaded.
     */
    protected final Set<Observer<C>> observers = new LinkedHashSet<>();
    private long lastLoadTimeMillis;
    protected LR localRepository;
    protected RR remoteRepository;
    protected T config;

    /**
     * The passed config is only a fallback: a stored config replaces it, and takes its preferences
     * config when the stored one has none.
     */
    public ConfigUseCase(@NonNull T config, @NonNull LR localRepository, @NonNull RR remoteRepository) {
        this.config = config;
        this.localRepository = localRepository;
        this.remoteRepository = remoteRepository;

        T localConfig = localRepository.getConfig();
        if (localConfig != null) {
            this.config = localConfig;
        }

        if (this.config.getPreferencesConfig() == null) {
            this.config.setPreferencesConfig(config.getPreferencesConfig());
        }

        this.lastLoadTimeMillis = localRepository.getLastLoadTimeMillis();
    }

    @Override
    public final void register(@NonNull Observer<C> observer) {
        observers.add(observer);
    }

    @Override
    public final void unregister(@NonNull Observer<C> observer) {
        observers.remove(observer);
    }

    @Override
    @NonNull
    public final C getConfig() {
        //noinspection unchecked
        return (C) config;
    }

    /**
     * The unchecked cast erases to Config, so passing a C that is not a Config throws
     * ClassCastException.
     */
    @Override
    public void setConfig(@NonNull C config) {
        //noinspection unchecked
        setInternalConfig((T) config);
    }

    @Override
    public final void loadConfig(boolean force) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with a 3,600,000 ms interval and the last load at t, a call at t+1,800,000 is
        // skipped and a call at t+3,600,000 loads. The time is recorded before the request, so
        // repeated calls during the request are skipped.
        if (force || currentTimeMillis - lastLoadTimeMillis >= config.getLoadIntervalMillis()) {
            lastLoadTimeMillis = currentTimeMillis;
            // The pick is uniformly random, and a null or empty domains array throws here.
            String domain = config.getDomains()[new Random().nextInt(config.getDomains().length)];
            remoteRepository.getConfig(domain, new ResponseCallback<T>() {

                @Override
                public void onSuccess(@NonNull T config) {
                    localRepository.setLastLoadTimeMillis(lastLoadTimeMillis);
                    setInternalConfig(config);
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    // Resetting to 0 in memory and in storage lets the next non-forced call retry
                    // at once.
                    lastLoadTimeMillis = 0;
                    localRepository.setLastLoadTimeMillis(lastLoadTimeMillis);
                    throwable.printStackTrace();
                }
            });
        }
    }

    private void setInternalConfig(@NonNull T config) {
        this.config = config;
        localRepository.setConfig(config);

        for (Observer<C> observer : observers) {
            //noinspection unchecked
            observer.onConfigLoaded((C) config);
        }
    }
}
