/*
 * Dagger module that assembles the config use case from a default Config and two repositories. The
 * local repository keeps data in private SharedPreferences through an ICrypt. The remote
 * repository is built with the application name, device id, OS, device and version strings given
 * to this module's constructor. The use case combines the default Config with both repositories.
 * All three bindings are marked @PerApp.
 */
package com.selrorex.app.di.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selrorex.app.di.PerApp;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.ConfigLocalRepository;
import com.selrorex.model.config.ConfigRemoteRepository;
import com.selrorex.model.config.ConfigUseCase;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigLocalRepository;
import com.selrorex.model.config.IConfigRemoteRepository;
import com.selrorex.model.config.IConfigUseCase;

import dagger.Provides;

@dagger.Module
public final class ConfigModule {
    private final String applicationName;
    private final String deviceId;
    private final String os;
    private final String device;
    private final String version;
    private final Config config;

    public ConfigModule(@NonNull Config config,
                        @NonNull String applicationName,
                        @NonNull String deviceId,
                        @NonNull String os,
                        @NonNull String device,
                        @NonNull String version) {
        this.config = config;
        this.applicationName = applicationName;
        this.deviceId = deviceId;
        this.os = os;
        this.device = device;
        this.version = version;
    }

    @Provides
    @PerApp
    IConfigLocalRepository<Config> provideLocalConfigRepository(ICrypt crypt, Context context) {
        // The preferences file name is the package name plus "_config", so package a.b uses file
        // a.b_config. MODE_PRIVATE limits it to this app's user id.
        return new ConfigLocalRepository<>(crypt, context.getSharedPreferences(context.getPackageName() + "_config", Context.MODE_PRIVATE));
    }

    @Provides
    @PerApp
    IConfigRemoteRepository<Config> provideConfigRemoteRepository(ICrypt crypt) {
        // Only the ICrypt comes from the graph; the five strings are fixed when the module is
        // constructed.
        return new ConfigRemoteRepository<>(crypt, applicationName, deviceId, os, device, version);
    }

    @Provides
    @PerApp
    IConfigUseCase<IConfig> provideConfigUseCase(IConfigLocalRepository<Config> localRepository, IConfigRemoteRepository<Config> remoteRepository) {
        // The default Config from the constructor is passed along with both repositories.
        return new ConfigUseCase<>(config, localRepository, remoteRepository);
    }
}
