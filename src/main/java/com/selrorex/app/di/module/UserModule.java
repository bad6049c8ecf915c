/*
 * Provides the user use case once per application scope: a FREE user with a null id, a local store
 * in private shared preferences, and a remote repository built from the six identity strings this
 * module holds. The same instance is then offered again under IUserUseCase, so both interfaces
 * reach one object and share its state.
 */
package com.selrorex.app.di.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selrorex.app.di.PerApp;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.user.IUserNoBillingUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.model.user.User;
import com.selrorex.model.user.UserLocalRepository;
import com.selrorex.model.user.UserNoBillingRemoteRepository;
import com.selrorex.model.user.UserNoBillingUseCase;
import com.selrorex.model.user.UserType;

import dagger.Provides;

/**
 * Holds the client identity strings sent to the user service; the user starts FREE until the
 * service says otherwise.
 */
@dagger.Module
public final class UserModule {
    /**
     * Set once in the constructor and passed unchanged to the remote repository each time the use
     * case is provided.
     */
    private final String applicationName;
    private final String deviceId;
    private final String oldDeviceId;
    private final String os;
    private final String device;
    private final String version;

    public UserModule(@NonNull String applicationName,
                      @NonNull String deviceId,
                      @NonNull String oldDeviceId,
                      @NonNull String os,
                      @NonNull String device,
                      @NonNull String version) {
        this.applicationName = applicationName;
        this.deviceId = deviceId;
        this.oldDeviceId = oldDeviceId;
        this.os = os;
        this.device = device;
        this.version = version;
    }

    @Provides
    @PerApp
    IUserNoBillingUseCase provideUserNoBillingUseCase(ICrypt crypt, Context context) {
        // The preferences file name is the package name plus "_user", so a package a.b uses
        // a.b_user.
        return new UserNoBillingUseCase(new User(null, UserType.FREE),
                new UserLocalRepository(context.getSharedPreferences(context.getPackageName() + "_user", Context.MODE_PRIVATE)),
                new UserNoBillingRemoteRepository(crypt, applicationName, deviceId, oldDeviceId, os, device, version));
    }

    /**
     * The same use case, for those that need no more than IUserUseCase.
     */
    @Provides
    @PerApp
    IUserUseCase provideUserUseCase(IUserNoBillingUseCase userUseCase) {
        // No wrapper here: callers of either interface hold one instance, so changes made through
        // one are seen through the other.
        return userUseCase;
    }
}
