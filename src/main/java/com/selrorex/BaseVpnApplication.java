/*
 * Wires the use cases together by registering as an observer of each, then turns their
 * notifications into calls on one another. Two private steps do most of the work.
 * onUserTypeChanged picks the session timer and the location list from the user type and the
 * rating. onClientSettingsChanged sends the client type, credentials, protocol, port, addresses
 * and split tunneling to the client use case, and config loads, settings changes and VPN states
 * all lead back to it. Events reach analytics under their lower-cased names, and ad opens and
 * clicks go with their ad info.
 */
package com.selrorex;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.lib_vpn.IPsecClient;
import com.android.lib_vpn.OpenVpnClient;
import com.android.lib_vpn.Protocol;
import com.android.lib_vpn.VpnState;
import com.android.support.mvp.IView;
import com.android.support.mvp.IViewRouter;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ads.IAdInfo;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalytics;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.application.ILocation;
import com.selrorex.model.application.Rate;
import com.selrorex.model.browser_popup.IBrowserPopupUseCase;
import com.selrorex.model.client.IPsecClientConfig;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.client.OpenVpnClientConfig;
import com.selrorex.model.client.VpnClientType;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEvent;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.events.IInterstitialEventAction;
import com.selrorex.model.settings.ISettings;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.model.user.IUser;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.model.user.UserType;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.view.IShareView;
import com.selrorex.view.IWhatIsMyIpView;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;

/**
 * Where the parts meet: each config, user, rating, location and setting is handed on to the use
 * cases that act on it, and the VPN client is set up from all of them. Events, screens and ads
 * reach the analytics. As a router it opens what no activity handles.
 */
public abstract class BaseVpnApplication<C extends IConfig, CUC extends IConfigUseCase<C>, UUC extends IUserUseCase>
        extends Application
        implements ApplicationDelegate, IViewRouter, IConfigUseCase.Observer<C>, IUserUseCase.Observer,
        IVpnClientUseCase.Observer, IEventsUseCase.Observer, IAdsUseCase.Observer, ISettingsUseCase.Observer,
        IApplicationUseCase.Observer {

    /**
     * Set in onCreate; the callbacks below read these without checks, so onCreate must run before
     * any of them.
     */
    private IAdsUseCase adsUseCase;
    private IAnalyticsUseCase analyticsUseCase;
    private IEventsUseCase eventsUseCase;
    private IApplicationUseCase applicationUseCase;
    private CUC configUseCase;
    private UUC userUseCase;
    private ISettingsUseCase settingsUseCase;
    private IVpnClientUseCase clientUseCase;

    /**
     * Given by the activities through onActiveViewRouter; openView starts intents from it when it
     * is a Context.
     */
    @Nullable
    private IViewRouter activeViewRouter;
    /**
     * The client type last installed on clientUseCase, and null until the first one is installed;
     * onClientSettingsChanged compares the chosen type against it.
     */
    @Nullable
    private VpnClientType clientType;
    // A client asked to connect while connected reports Connected again: no new connection.
    private boolean connected;

    protected final void onCreate(@NonNull ICrypt crypt,
                                  @NonNull IBrowserPopupUseCase browserPopupUseCase,
                                  @NonNull IAdsUseCase adsUseCase,
                                  @NonNull IAnalyticsUseCase analyticsUseCase,
                                  @NonNull IEventsUseCase eventUseCase,
                                  @NonNull IApplicationUseCase applicationUseCase,
                                  @NonNull CUC configUseCase,
                                  @NonNull UUC userUseCase,
                                  @NonNull ISettingsUseCase settingsUseCase,
                                  @NonNull IVpnClientUseCase clientUseCase,
                                  @NonNull IVpnStatePresenter vpnStatePresenter,
                                  @NonNull IUserTypePresenter userTypePresenter) {
        // The fields come first because every callback reached by the calls below reads them.
        this.adsUseCase = adsUseCase;
        this.analyticsUseCase = analyticsUseCase;
        this.eventsUseCase = eventUseCase;
        this.applicationUseCase = applicationUseCase;
        this.configUseCase = configUseCase;
        this.userUseCase = userUseCase;
        this.settingsUseCase = settingsUseCase;
        this.clientUseCase = clientUseCase;

        // The shared presenters live as long as the application, whatever screens come and go.
        vpnStatePresenter.create();
        userTypePresenter.create();

        // From here this object hears from each use case; the direct onConfigLoaded call waits
        // until all are registered, because it also reads the user, settings and application use
        // cases.
        configUseCase.register(this);
        userUseCase.register(this);
        clientUseCase.register(this);
        eventUseCase.register(this);
        adsUseCase.register(this);
        settingsUseCase.register(this);
        applicationUseCase.register(this);

        // The stored config, or the default, applies at once; a newer one follows its load.
        onConfigLoaded(configUseCase.getConfig());
        // A newer config, once loaded, arrives through onConfigLoaded, and changes to the user
        // arrive through onUserChanged.
        configUseCase.loadConfig(false);
        userUseCase.user();
    }

    /**
     * The port of the VPN servers for a protocol.
     */
    @NonNull
    protected abstract String getPort(@NonNull Protocol protocol);

    protected final UUC getUserUseCase() {
        return userUseCase;
    }

    protected final CUC getConfigUseCase() {
        return configUseCase;
    }

    protected final IAnalyticsUseCase getAnalyticsUseCase() {
        return analyticsUseCase;
    }

    @Override
    public void onConfigLoaded(@NonNull C config) {
        // Everything taken from the config is handed on first. The user-type step then runs before
        // the client step because it may replace the chosen location, and the client step must
        // then send that new location's addresses.
        userUseCase.setDomain(config.getUserServiceDomain());
        eventsUseCase.setEvents(config.getEvents());
        adsUseCase.setBannerAd(config.getAdsConfig().getBannerAd());
        adsUseCase.setInterstitialAd(config.getAdsConfig().getInterstitialAd());
        clientUseCase.setTimerConfig(config.getTimerConfig());
        onUserTypeChanged();
        onClientSettingsChanged();
    }

    @Override
    public void onUserChanged(@NonNull IUser user, boolean typeChanged) {
        // Other user changes leave the timer and the location list as they are.
        if (typeChanged) {
            onUserTypeChanged();
        }
    }

    @Override
    public void onVpnClientStateChanged(@NonNull VpnState state) {
        // connected remembers the last state, so a repeated Connected sends no second event. For
        // example, Connecting, Connected, Connected, Disconnected sends VPN_CONNECTED once and
        // then VPN_DISCONNECTED; a Disconnected is reported each time it arrives.
        if (state instanceof VpnState.Connected && !connected) {
            eventsUseCase.event(IEvent.Name.VPN_CONNECTED);
        } else if (state instanceof VpnState.Disconnected) {
            eventsUseCase.event(IEvent.Name.VPN_DISCONNECTED);
        }
        // Any state that is not Connected clears the flag, including Connecting and Error, so the
        // next Connected counts as a new connection.
        connected = state instanceof VpnState.Connected;
        // A client type chosen while connected takes its turn now.
        if (state instanceof VpnState.Disconnected || state instanceof VpnState.Error) {
            onClientSettingsChanged();
        }
    }

    @Override
    public void onVpnClientTimerTick(long totalMillis, long leftMillis, long warningMillis) {
    }

    @Override
    public void onEvent(@NonNull IEvent.Name name) {
        // For example, VPN_CONNECTED is sent as vpn_connected; Locale.ENGLISH keeps the
        // lower-casing the same under locales with other case rules, such as Turkish.
        analyticsUseCase.event(name.name().toLowerCase(Locale.ENGLISH));
    }

    @Override
    public void onInterstitialEventAction(@NonNull IInterstitialEventAction interstitialEventAction) {
        // The action's force flag is passed straight to the ads use case.
        adsUseCase.showInterstitialAdView(interstitialEventAction.isShowForce());
    }

    @Override
    public void onAdOpened(@NonNull IAdInfo adInfo) {
        // Opens and clicks go to analytics with the ad's info; closes send nothing.
        analyticsUseCase.event(IAnalytics.EVENT_AD_OPENED, adInfo);
    }

    @Override
    public void onAdClicked(@NonNull IAdInfo adInfo) {
        analyticsUseCase.event(IAnalytics.EVENT_AD_CLICKED, adInfo);
    }

    @Override
    public void onAdClosed(@NonNull IAdInfo adInfo) {
    }

    @Override
    public void onOneClickConnectChanged(@NonNull ISettings settings, boolean value) {
    }

    @Override
    public void onConnectOnBootChanged(@NonNull ISettings settings, boolean value) {
    }

    @Override
    public void onVpnClientTypeChanged(@NonNull ISettings settings, @NonNull VpnClientType vpnClientType) {
        // Each client-related setting runs the whole client setup again rather than setting just
        // one value.
        onClientSettingsChanged();
    }

    @Override
    public void onProtocolChanged(@NonNull ISettings settings, @NonNull Protocol protocol) {
        onClientSettingsChanged();
    }

    @Override
    public void onSplitTunnelingChanged(@NonNull ISettings settings, boolean value) {
        onClientSettingsChanged();
    }

    @Override
    public void onRateChanged(@NonNull Rate rate) {
        // A rating can unlock the full location list for a free user, so the lists are worked out
        // again.
        onUserTypeChanged();
    }

    @Override
    public void onLocationsChanged(@Nullable ILocation[] locations) {
    }

    @Override
    public void onLocationChanged(@Nullable ILocation location) {
        // The client setup reads the chosen location, so its addresses reach the client.
        onClientSettingsChanged();
    }

    @Override
    public void onActiveViewRouter(@Nullable IViewRouter viewRouter) {
        activeViewRouter = viewRouter;
    }

    @Override
    public void onAppLaunched() {
        // One-click connect starts a connection as soon as an activity reports the launch.
        if (settingsUseCase.getSettings().isOneClickConnect()) {
            clientUseCase.connect(false);
        }
    }

    @Override
    public void openView(@NonNull Class<? extends IView> viewClazz, @Nullable Bundle data) {
        // Only the share and what-is-my-IP views are handled here; for any other class intent
        // stays null and nothing opens. The share text is the app's store page, built from the
        // package name and wrapped in a chooser with no title.
        Intent intent = null;
        if (IShareView.class == viewClazz) {
            intent = Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName()), null);
        } else if (IWhatIsMyIpView.class == viewClazz) {
            // The URL is read from the current config on each call, so a newly loaded config takes
            // effect at once.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(configUseCase.getConfig().getWhatIsMyIpUrl()));
        }

        if (intent != null) {
            // Started over the activity in front when there is one, else in a task of its own.
            final Context context = activeViewRouter instanceof Context ? (Context) activeViewRouter : this;
            // Starting an activity from a context that is not an activity needs the new-task flag,
            // or the platform throws.
            if (context == this) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only premium users connect without a session timer. Free users see the free locations until
     * they rate the app; everyone else sees them all. A chosen location the list no longer holds
     * gives way to the list's first.
     */
    private void onUserTypeChanged() {
        final UserType type = userUseCase.getUser().getType();
        // Premium and free are tested on their own, so a type that is neither would get the timer
        // and still see the full list.
        clientUseCase.setTimerEnabled(!UserType.isPremium(type));

        final C config = configUseCase.getConfig();
        // For example, a free user who rated YES gets the full list; a free user with any other
        // rating gets the free list, with the add-more-locations prompt turned on.
        final boolean full = !UserType.isFree(type) || Rate.YES == applicationUseCase.getRate();
        final ILocation[] locations = full ? config.getFullLocations() : config.getFreeLocations();
        applicationUseCase.setAddMoreLocations(!full);
        applicationUseCase.setLocations(locations);
        // A null or empty list leaves the chosen location alone. Moving from the full list to the
        // free one while a full-only location is chosen falls back to the first free location.
        if (locations != null && locations.length > 0 && !Arrays.asList(locations).contains(applicationUseCase.getLocation())) {
            applicationUseCase.setLocation(locations[0]);
        }
    }

    /**
     * Sets the client up for the next connection: the chosen client type (not swapped while
     * connected or connecting), its credentials, the protocol and its port, the chosen location's
     * addresses and the split tunneling setting.
     */
    private void onClientSettingsChanged() {
        final ISettings settings = settingsUseCase.getSettings();
        final VpnClientType type = settings.getVpnClientType();
        final VpnState state = clientUseCase.getState();
        // A live or opening tunnel never has its client replaced. The swap waits for a
        // Disconnected or Error state, whose handler comes back here.
        if (type != clientType && !(state instanceof VpnState.Connected || state instanceof VpnState.Connecting)) {
            // Every type other than IPSEC gets the OpenVPN client.
            clientUseCase.setVpnClient(VpnClientType.IPSEC == type ? new IPsecClient(this) : new OpenVpnClient(this));
            clientType = type;
        }

        final Protocol protocol;
        // This branches on the installed type, not the chosen one, so while a swap waits the
        // running client keeps its own credentials.
        if (VpnClientType.IPSEC == clientType) {
            final IPsecClientConfig ipsec = configUseCase.getConfig().getVpnClientsConfig().getIPsecClientConfig();
            // IPsec uses UDP whatever the protocol setting is, so getPort is asked for the UDP
            // port.
            protocol = Protocol.UDP;
            clientUseCase.setUsername(ipsec.getUsername());
            clientUseCase.setPassword(ipsec.getPassword());
        } else {
            final OpenVpnClientConfig openVpn = configUseCase.getConfig().getVpnClientsConfig().getOpenVpnClientConfig();
            protocol = settings.getProtocol();
            clientUseCase.setUsername(openVpn.getUsername());
            clientUseCase.setPassword(openVpn.getPassword());
            // When the config holds no profile, setProfile is not called at all.
            if (openVpn.getProfile() != null) {
                // The profile text is handed over as UTF-8 bytes in a stream made new on each
                // call.
                clientUseCase.setProfile(new ByteArrayInputStream(openVpn.getProfile().getBytes(Charset.forName("UTF-8"))));
            }
        }
        clientUseCase.setProtocol(protocol);
        clientUseCase.setPort(getPort(protocol));
        clientUseCase.setSplitTunneling(settings.isSplitTunneling());
        final ILocation location = applicationUseCase.getLocation();
        // With no location chosen, the client is given null addresses.
        clientUseCase.setAddresses(location != null ? location.getAddresses() : null);
    }
}
