/*
 * Builds the model use cases and VpnStatePresenter as the app wires them, all under Robolectric.
 * Graph is also the router, the analytics and the events observer, so presenter tests pass it in
 * those roles and compare a single ordered log against what they expect. connect drives a
 * connection through a presenter and a local VPN server, and view builds proxy views that write
 * into the same log. Tests call close to stop any server that connect started.
 */
package com.selrorex.presenter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.lib_vpn.OpenVpnClient;
import com.android.lib_vpn.Protocol;
import com.android.lib_vpn.VpnPrepareActivity;
import com.android.lib_vpn.VpnState;
import com.android.support.mvp.IView;
import com.android.support.mvp.IViewRouter;
import com.selrorex.app.AppAdsFactory;
import com.selrorex.app.BuildConfig;
import com.selrorex.crypt.AesCrypt;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.Await;
import com.selrorex.model.ads.AdsUseCase;
import com.selrorex.model.ads.IBannerAdView;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.ApplicationUseCase;
import com.selrorex.model.application.ILocation;
import com.selrorex.model.client.VpnClientUseCase;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.ConfigLocalRepository;
import com.selrorex.model.config.ConfigRemoteRepository;
import com.selrorex.model.config.ConfigUseCase;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.events.EventsUseCase;
import com.selrorex.model.events.IEvent;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.events.IInterstitialEventAction;
import com.selrorex.model.settings.ISettings;
import com.selrorex.model.settings.SettingsUseCase;
import com.selrorex.model.user.User;
import com.selrorex.model.user.UserLocalRepository;
import com.selrorex.model.user.UserNoBillingRemoteRepository;
import com.selrorex.model.user.UserNoBillingUseCase;
import com.selrorex.model.user.UserType;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vpn.server.VpnServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The model's use cases and the VPN-state presenter joined as the app joins them, on the
 * stand-ins. What reaches the router, the analytics, the events and the views goes to log.
 */
final class Graph implements IViewRouter, IAnalyticsUseCase, IEventsUseCase.Observer {

    /**
     * Entries are added in call order; tests compare the whole list and clear it between phases.
     */
    final List<String> log = new ArrayList<>();
    final Application context = RuntimeEnvironment.getApplication();
    final ICrypt crypt = new AesCrypt("test-secret");
    final ConfigUseCase<IConfig, Config, ConfigLocalRepository<Config>, ConfigRemoteRepository<Config>> configUseCase;
    final EventsUseCase eventsUseCase = new EventsUseCase();
    /**
     * Field initializers run in textual order, so context is already set when storage is called
     * here.
     */
    final ApplicationUseCase applicationUseCase = new ApplicationUseCase(storage("application"));
    final UserNoBillingUseCase userUseCase;
    final SettingsUseCase settingsUseCase;
    final VpnClientUseCase clientUseCase = new VpnClientUseCase();
    final AdsUseCase adsUseCase = new AdsUseCase(new AppAdsFactory(context));
    /**
     * The presenter follows clientUseCase, which is why this field comes after it.
     */
    final VpnStatePresenter vpnStatePresenter = new VpnStatePresenter(clientUseCase);
    private VpnServer vpnServer;

    Graph() {
        final Config config = new Config();
        // No config service answers here: a load fails at once.
        config.setDomains(new String[]{"https://config.app-host.example:1/"});
        // The local repository encrypts with crypt and stores in the "config" preference file.
        configUseCase = new ConfigUseCase<>(config, new ConfigLocalRepository<Config>(crypt, storage("config")),
                new ConfigRemoteRepository<Config>(crypt, BuildConfig.APPLICATION_NAME, "device", "android", "model", "1.0"));
        userUseCase = new UserNoBillingUseCase(new User(null, UserType.FREE), new UserLocalRepository(storage("user")),
                new UserNoBillingRemoteRepository(crypt, BuildConfig.APPLICATION_NAME, "device", "", "android", "model", "1.0"));
        // Needs configUseCase for its defaults, so it must be built after the config use case.
        settingsUseCase = new SettingsUseCase(storage("settings"), configUseCase);
        // Every event name fired through eventsUseCase is logged as "event NAME".
        eventsUseCase.register(this);
        // The presenter is created once here; tests only attach views to it or pass it to other
        // presenters.
        vpnStatePresenter.create();
    }

    private SharedPreferences storage(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Connects through the presenter and the VPN server stand-in, consent given before.
     */
    void connect(IMainTypePresenter<?> presenter) throws IOException, InterruptedException {
        // The credential pair matches the username and password set on the client below; the TCP
        // port is read back from the server.
        vpnServer = new VpnServer(0, 0, Collections.singletonMap("vpn", "secret"));
        clientUseCase.setVpnClient(new OpenVpnClient(context));
        clientUseCase.setProfile(new ByteArrayInputStream("client".getBytes()));
        clientUseCase.setProtocol(Protocol.TCP);
        clientUseCase.setPort(String.valueOf(vpnServer.getTcpPort()));
        clientUseCase.setAddresses(new String[]{"nl1.vpn.app-host.example"});
        clientUseCase.setUsername("vpn");
        clientUseCase.setPassword("secret");
        // A null prepare result makes VpnService.prepare report that consent has already been
        // given.
        ShadowVpnService.setPrepareResult(null);
        presenter.connect();
        // presenter.connect starts VpnPrepareActivity; that intent is taken from the application
        // and the activity is run through setup and destroy so the connection can go on.
        Robolectric.buildActivity(VpnPrepareActivity.class, shadowOf(context).getNextStartedActivity()).setup().destroy();
        Await.until(() -> clientUseCase.getState() instanceof VpnState.Connected);
    }

    /**
     * vpnServer stays null if connect was never called, so close is harmless in that case.
     */
    void close() throws IOException {
        if (vpnServer != null) {
            vpnServer.close();
        }
    }

    /**
     * A view of type that logs each call with its arguments.
     */
    <V extends IView> V view(Class<V> type, final String name) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // For Object methods, equals and hashCode use identity, and toString gives the name,
            // so a logged view appears under its name.
            if (method.getDeclaringClass() == Object.class) {
                return "equals".equals(method.getName()) ? proxy == args[0] : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy) : name;
            }
            // For example, showLocationList called with a one-location array and null is logged as
            // "list showLocationList [Netherlands] null".
            final StringBuilder call = new StringBuilder(name).append(' ').append(method.getName());
            // A proxy gets null args for a method with no parameters.
            for (Object arg : args != null ? args : new Object[0]) {
                call.append(' ').append(format(arg));
            }
            log.add(call.toString());
            return null;
        }));
    }

    /**
     * Arrays are formatted item by item into a bracketed list, e.g. two locations become
     * "[Netherlands, Germany]". VPN states show their simple class name, locations their name,
     * banners "banner" and settings "settings". Anything else uses String.valueOf, so null becomes
     * "null".
     */
    private static String format(Object arg) {
        if (arg instanceof Object[]) {
            final List<String> items = new ArrayList<>();
            for (Object item : (Object[]) arg) {
                items.add(format(item));
            }
            return items.toString();
        }
        return arg instanceof VpnState ? arg.getClass().getSimpleName()
                : arg instanceof ILocation ? ((ILocation) arg).getName()
                : arg instanceof IBannerAdView ? "banner"
                : arg instanceof ISettings ? "settings" : String.valueOf(arg);
    }

    @Override
    public void openView(@NonNull Class<? extends IView> viewClazz, @Nullable Bundle data) {
        // A product id is added only when a bundle is given, e.g. "open IRemoveTimerPurchaseView
        // remove_timer".
        log.add("open " + viewClazz.getSimpleName() + (data != null ? " " + data.getString("productId") : ""));
    }

    @Override
    public void event(@NonNull String name, Object... params) {
        // Only the name is logged; the parameters are dropped.
        log.add("analytics " + name);
    }

    @Override
    public void screen(@Nullable String name) {
        log.add("screen " + name);
    }

    @Override
    public void onEvent(@NonNull IEvent.Name name) {
        log.add("event " + name);
    }

    @Override
    public void onInterstitialEventAction(@NonNull IInterstitialEventAction interstitialEventAction) {
    }
}
