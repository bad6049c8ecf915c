/*
 * Creates the application-level use cases, some from nothing and some from the Android Context.
 * The application and settings use cases each get their own SharedPreferences file, and the
 * settings use case also receives the config use case. Every method calls new, so each call builds
 * a fresh object.
 */
package com.selrorex.app.di.module;

import android.content.Context;

import com.selrorex.app.AppAdsFactory;
import com.selrorex.app.di.PerApp;
import com.selrorex.model.ads.AdsUseCase;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.application.ApplicationUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.browser_popup.BrowserPopupUseCase;
import com.selrorex.model.browser_popup.IBrowserPopupUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.client.VpnClientUseCase;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.EventsUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.model.settings.SettingsUseCase;

import dagger.Provides;

/**
 * The application's use cases; what they keep lives in private preferences files named after the
 * package.
 */
@dagger.Module
public final class UseCaseModule {

    @Provides
    @PerApp
    IBrowserPopupUseCase provideBrowserPopupUseCase() {
        return new BrowserPopupUseCase();
    }

    @Provides
    @PerApp
    IAdsUseCase provideAdsUseCase(Context context) {
        // The ads use case does not take the Context directly; it receives it wrapped in a new
        // AppAdsFactory.
        return new AdsUseCase(new AppAdsFactory(context));
    }

    @Provides
    @PerApp
    IEventsUseCase provideEventsUseCase() {
        return new EventsUseCase();
    }

    @Provides
    @PerApp
    IApplicationUseCase provideApplicationUseCase(Context context) {
        // The file name is the package name plus "_application", so a package a.b gives
        // a.b_application. MODE_PRIVATE keeps the file readable only by this app.
        return new ApplicationUseCase(context.getSharedPreferences(context.getPackageName() + "_application", Context.MODE_PRIVATE));
    }

    @Provides
    @PerApp
    ISettingsUseCase provideSettingsUseCase(Context context, IConfigUseCase<IConfig> configUseCase) {
        // The suffix "_settings" keeps this file apart from the application file, so the two use
        // cases never share keys even with the same key names.
        return new SettingsUseCase(context.getSharedPreferences(context.getPackageName() + "_settings", Context.MODE_PRIVATE), configUseCase);
    }

    @Provides
    @PerApp
    IVpnClientUseCase provideClientUseCase() {
        return new VpnClientUseCase();
    }
}
