/*
 * Builds the dependency graph at start, and its injector hands the parts to BaseVpnApplication
 * through onBestCreate, which forwards them to the base onCreate. An install id, made once and
 * kept in private preferences, goes with the platform's ANDROID_ID to the config, analytics and
 * user modules. getPort picks the TCP or UDP OpenVPN port. openView adds the referral screen that
 * removes the timer, then leaves every other view to the base router.
 */
package com.selrorex.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.lib_vpn.Protocol;
import com.android.support.mvp.IView;
import com.selrorex.BaseVpnApplication;
import com.selrorex.app.di.component.ApplicationComponent;
import com.selrorex.app.di.component.DaggerApplicationComponent;
import com.selrorex.app.di.module.AnalyticsModule;
import com.selrorex.app.di.module.ApplicationModule;
import com.selrorex.app.di.module.ConfigModule;
import com.selrorex.app.di.module.UserModule;
import com.selrorex.app.view.RemoveTimerReferrerActivity;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.browser_popup.IBrowserPopupUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.client.RemoveTimerFlow;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.model.user.IUserNoBillingUseCase;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.view.IRemoveTimerReferrerView;

import java.util.UUID;

/**
 * The app without billing: builds its graph, whose injector hands every part to
 * BaseVpnApplication; the timer goes by referrals.
 */
public final class VpnApplication extends BaseVpnApplication<IConfig, IConfigUseCase<IConfig>, IUserNoBillingUseCase> {

    /**
     * The key of the config and user-service traffic, which the services share.
     */
    public static final String CRYPT_KEY = "vpn-client-services-key";

    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * The receivers reach the use cases through this. Application.onCreate runs before any
     * receiver gets a broadcast, so it is built by the time they read it.
     */
    private ApplicationComponent applicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // The install id is read or made before the graph is built, because three modules take it.
        final String deviceId = getInstallId();
        // A null from the platform is replaced when the user module is built, so that module never
        // gets null here.
        final String oldDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // AppConfig is given the referrer flow for removing the timer; openView below opens the
        // matching referral screen.
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this, CRYPT_KEY))
                .configModule(new ConfigModule(new AppConfig(RemoveTimerFlow.REFERRER), BuildConfig.APPLICATION_NAME,
                        deviceId, AppConfig.OS, AppConfig.DEVICE, AppConfig.VERSION))
                .analyticsModule(new AnalyticsModule(BuildConfig.APPLICATION_NAME, deviceId))
                .userModule(new UserModule(BuildConfig.APPLICATION_NAME, deviceId, oldDeviceId != null ? oldDeviceId : "",
                        AppConfig.OS, AppConfig.DEVICE, AppConfig.VERSION))
                .build();
        // Injection is what starts the base setup, so the component is assigned first, and
        // getApplicationComponent works from the first callback on.
        applicationComponent.inject(this);
    }

    @NonNull
    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    /**
     * The injector's way in; it passes every part unchanged to the final base onCreate, which
     * registers the observers and loads the config.
     */
    void onBestCreate(ICrypt crypt,
                      IBrowserPopupUseCase browserPopupUseCase,
                      IAdsUseCase adsUseCase,
                      IAnalyticsUseCase analyticsUseCase,
                      IEventsUseCase eventsUseCase,
                      IApplicationUseCase applicationUseCase,
                      IConfigUseCase<IConfig> configUseCase,
                      IUserNoBillingUseCase userUseCase,
                      ISettingsUseCase settingsUseCase,
                      IVpnClientUseCase clientUseCase,
                      IVpnStatePresenter vpnStatePresenter,
                      IUserTypePresenter userTypePresenter) {
        onCreate(crypt, browserPopupUseCase, adsUseCase, analyticsUseCase, eventsUseCase, applicationUseCase,
                configUseCase, userUseCase, settingsUseCase, clientUseCase, vpnStatePresenter, userTypePresenter);
    }

    @NonNull
    @Override
    protected String getPort(@NonNull Protocol protocol) {
        // Any protocol other than TCP gets the UDP port, which is also the port the IPsec client
        // asks for.
        return Protocol.TCP == protocol ? AppConfig.PORT_OPEN_VPN_TCP : AppConfig.PORT_OPEN_VPN_UDP;
    }

    @Override
    public void openView(@NonNull Class<? extends IView> viewClazz, @Nullable Bundle data) {
        // The referral screen always starts from the application context with the new-task flag,
        // whichever activity is in front.
        if (IRemoveTimerReferrerView.class == viewClazz) {
            startActivity(new Intent(this, RemoveTimerReferrerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            super.openView(viewClazz, data);
        }
    }

    /**
     * An id of this install, made once; the device's own id goes with it as the old one.
     */
    @NonNull
    private String getInstallId() {
        // The preferences file is named after the package with a suffix and is private to the app.
        final SharedPreferences storage = getSharedPreferences(getPackageName() + "_device", MODE_PRIVATE);
        String deviceId = storage.getString(KEY_DEVICE_ID, null);
        // Only the first run makes a UUID. apply writes it in the background, but later reads see
        // it at once, and it lasts across restarts until the app's data is cleared.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            storage.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
