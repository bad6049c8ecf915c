package com.selrorex.app.di.module;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.selrorex.app.di.PerApp;
import com.selrorex.crypt.AesCrypt;
import com.selrorex.crypt.ICrypt;

import dagger.Provides;

/**
 * The application's context, and the crypt of its config and user-service traffic made from the
 * key it supplies.
 */
@dagger.Module
public final class ApplicationModule {
    private final Application application;
    private final String cryptKey;

    public ApplicationModule(@NonNull Application application, @NonNull String cryptKey) {
        this.application = application;
        this.cryptKey = cryptKey;
    }

    /**
     * Returns the Application itself, which outlives every activity, so app-scoped objects may
     * hold it.
     */
    @Provides
    @PerApp
    Context provideContext() {
        return application;
    }

    /**
     * One AesCrypt per app-scoped component. The key is fixed when the module is constructed.
     */
    @Provides
    @PerApp
    ICrypt provideCrypt() {
        return new AesCrypt(cryptKey);
    }
}
