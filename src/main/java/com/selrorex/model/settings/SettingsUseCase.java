/*
 * Implements both the settings store and the settings view on one object, so every read goes
 * straight to SharedPreferences. Each setter writes with apply and then, if asked, calls the
 * observers in the order they registered. Defaults are read from configUseCase at each read, so a
 * config change shows in any setting the user has not stored yet. Split tunneling is the exception
 * and defaults to a fixed false.
 */
package com.selrorex.model.settings;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.android.lib_vpn.Protocol;
import com.selrorex.model.client.VpnClientType;
import com.selrorex.model.client.VpnClientsConfig;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the settings in SharedPreferences. A setting the user never chose reads as the current
 * config's default: its preferences for the switches, the first client type and protocol offered.
 */
public final class SettingsUseCase implements ISettingsUseCase, ISettings {

    /**
     * Preference keys. Renaming one leaves its stored value unread, and that setting falls back to
     * its default.
     */
    private static final String KEY_ONE_CLICK_CONNECT = "oneClickConnect";
    private static final String KEY_CONNECT_ON_BOOT = "connectOnBoot";
    private static final String KEY_VPN_CLIENT_TYPE = "vpnClientType";
    private static final String KEY_PROTOCOL = "protocol";
    private static final String KEY_SPLIT_TUNNELING = "splitTunneling";

    private final SharedPreferences storage;
    private final IConfigUseCase<? extends IConfig> configUseCase;
    /**
     * LinkedHashSet keeps registration order for notifications and ignores a second registration
     * of the same observer.
     */
    private final Set<Observer> observers = new LinkedHashSet<>();

    public SettingsUseCase(@NonNull SharedPreferences storage, @NonNull IConfigUseCase<? extends IConfig> configUseCase) {
        this.storage = storage;
        this.configUseCase = configUseCase;
    }

    @Override
    public void register(@NonNull Observer observer) {
        observers.add(observer);
    }

    @Override
    public void unregister(@NonNull Observer observer) {
        observers.remove(observer);
    }

    @NonNull
    @Override
    public ISettings getSettings() {
        // Returns this instance itself, so values read from it later reflect later writes without
        // fetching again.
        return this;
    }

    @Override
    public boolean isOneClickConnect() {
        // Gives the stored value if one was ever written; otherwise it gives the config's
        // preference, fetched on every call.
        return storage.getBoolean(KEY_ONE_CLICK_CONNECT, configUseCase.getConfig().getPreferencesConfig().isOneClickConnect());
    }

    @Override
    public boolean isConnectOnBoot() {
        return storage.getBoolean(KEY_CONNECT_ON_BOOT, configUseCase.getConfig().getPreferencesConfig().isConnectOnBoot());
    }

    @NonNull
    @Override
    public VpnClientType getVpnClientType() {
        // Stored as the enum constant's name. valueOf throws IllegalArgumentException when the
        // stored text matches no VpnClientType constant. With nothing stored, the first client
        // type offered by the config is used, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        final String value = storage.getString(KEY_VPN_CLIENT_TYPE, null);
        return value != null ? VpnClientType.valueOf(value) : getClientsConfig().getVpnClientTypes()[0];
    }

    @NonNull
    @Override
    public Protocol getProtocol() {
        final String value = storage.getString(KEY_PROTOCOL, null);
        // Same scheme as the client type. With nothing stored, the first protocol of the OpenVPN
        // client config is used.
        return value != null ? Protocol.valueOf(value) : getClientsConfig().getOpenVpnClientConfig().getProtocols()[0];
    }

    @Override
    public boolean isSplitTunneling() {
        // Unlike the other switches, the default is a fixed false rather than a value from the
        // config.
        return storage.getBoolean(KEY_SPLIT_TUNNELING, false);
    }

    @Override
    public void setOneClickConnect(boolean value, boolean notify) {
        // apply updates the in-memory preferences at once and writes to disk later, so observers
        // that read settings in their callback already see the new value.
        storage.edit().putBoolean(KEY_ONE_CLICK_CONNECT, value).apply();
        // With notify false the value is still saved; only the callbacks are skipped.
        if (notify) {
            for (Observer observer : observers) {
                observer.onOneClickConnectChanged(this, value);
            }
        }
    }

    @Override
    public void setConnectOnBoot(boolean value, boolean notify) {
        storage.edit().putBoolean(KEY_CONNECT_ON_BOOT, value).apply();
        if (notify) {
            for (Observer observer : observers) {
                observer.onConnectOnBootChanged(this, value);
            }
        }
    }

    @Override
    public void setVpnClientType(@NonNull VpnClientType value, boolean notify) {
        // Stored by name(), the form that getVpnClientType reads back with valueOf.
        storage.edit().putString(KEY_VPN_CLIENT_TYPE, value.name()).apply();
        if (notify) {
            for (Observer observer : observers) {
                observer.onVpnClientTypeChanged(this, value);
            }
        }
    }

    @Override
    public void setProtocol(@NonNull Protocol value, boolean notify) {
        storage.edit().putString(KEY_PROTOCOL, value.name()).apply();
        if (notify) {
            for (Observer observer : observers) {
                observer.onProtocolChanged(this, value);
            }
        }
    }

    @Override
    public void setSplitTunneling(boolean value, boolean notify) {
        storage.edit().putBoolean(KEY_SPLIT_TUNNELING, value).apply();
        if (notify) {
            for (Observer observer : observers) {
                observer.onSplitTunnelingChanged(this, value);
            }
        }
    }

    @NonNull
    private VpnClientsConfig getClientsConfig() {
        return configUseCase.getConfig().getVpnClientsConfig();
    }
}
