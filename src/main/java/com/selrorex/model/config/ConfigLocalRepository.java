/*
 * Keeps one config and its last load time in SharedPreferences, with the config stored as Gson
 * JSON passed through the crypt. The constructor compares a stored schema version and, on a
 * mismatch, zeroes the load time so that the next loadConfig fetches.
 */
package com.selrorex.model.config;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.selrorex.crypt.ICrypt;

import java.lang.reflect.Type;

public class ConfigLocalRepository<C extends Config> extends ConfigRepository implements IConfigLocalRepository<C> {

    private static final String KEY_VERSION = "version";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_LAST_LOAD_TIME = "lastLoadTime";
    /**
     * Changing this makes existing installs mismatch; the stored config is kept and only the load
     * time is reset.
     */
    private static final int VERSION = 2;

    protected final SharedPreferences storage;

    public ConfigLocalRepository(@NonNull ICrypt crypt, @NonNull SharedPreferences storage) {
        super(crypt);
        this.storage = storage;

        // When no version is stored, only the version is written, because the load time already
        // reads as 0 through its default.
        if (storage.contains(KEY_VERSION)) {
            if (storage.getInt(KEY_VERSION, VERSION) != VERSION) {
                storage.edit().putInt(KEY_VERSION, VERSION).putLong(KEY_LAST_LOAD_TIME, 0).apply();
            }
        } else {
            storage.edit().putInt(KEY_VERSION, VERSION).apply();
        }
    }

    /**
     * The target type comes from the ConfigClass annotation inherited from ConfigRepository,
     * unless a subclass declares its own.
     */
    @Override
    public final C getConfig() {
        //noinspection unchecked
        return gson.fromJson(crypt.decrypt(storage.getString(KEY_CONFIG, null)), (Type) getClass().getAnnotation(ConfigClass.class).value());
    }

    @Override
    public final void setConfig(@NonNull C config) {
        //noinspection unchecked
        storage.edit().putString(KEY_CONFIG, crypt.encrypt(gson.toJson(config, getClass().getAnnotation(ConfigClass.class).value()))).apply();
    }

    @Override
    public final long getLastLoadTimeMillis() {
        return storage.getLong(KEY_LAST_LOAD_TIME, 0);
    }

    @Override
    public final void setLastLoadTimeMillis(long lastLoadTimeMillis) {
        storage.edit().putLong(KEY_LAST_LOAD_TIME, lastLoadTimeMillis).apply();
    }
}
