package com.ads.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ads.AdData;
import com.ads.AdError;
import com.ads.AdInfo;
import com.ads.AdType;
import com.ads.IAd;
import com.ads.IAdFactory;
import com.ads.IInterstitialAd;
import com.ads.INotificationAd;
import com.ads.ISystemBannerAd;
import com.ads.ISystemDialogAd;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Joins the ad library: runs its plugins, hands their events and the ads' opens, clicks and errors
 * to observers, and shows the ads it is asked for. When to show what is its caller's choice.
 */
public final class Core implements CoreReceiver.Observer {

    private final Context context;
    /**
     * Keyed by factory name. A later factory with the same name replaces an earlier one.
     */
    private final Map<String, IAdFactory> factories = new HashMap<>();
    private final List<CorePlugin> plugins = new ArrayList<>();
    private final CoreReceiver receiver = new CoreReceiver();
    // In the order they registered; the last is the screen in front.
    private final List<String> inAppControllers = new ArrayList<>();
    /**
     * Linked sets: observers hear in the order they were added, and adding one twice has no
     * effect.
     */
    private final Set<AdObserver> adObservers = new LinkedHashSet<>();
    private final Set<EventObserver> eventObservers = new LinkedHashSet<>();

    public Core(@NonNull Context context, @NonNull IAdFactory... factories) {
        this.context = context;
        for (IAdFactory factory : factories) {
            this.factories.put(factory.name(), factory);
        }
    }

    /**
     * Add before start(). A plugin added later is never started, yet stop() still stops it.
     */
    public void addPlugin(@NonNull CorePlugin plugin) {
        plugins.add(plugin);
    }

    public void start() {
        // The receiver is listening before any plugin starts.
        receiver.register(context, this);
        for (CorePlugin plugin : plugins) {
            plugin.start(this, context);
        }
    }

    public void stop() {
        for (CorePlugin plugin : plugins) {
            plugin.stop();
        }
        // Plugins stop before the receiver goes, the reverse of start().
        receiver.unregister(context);
    }

    public void addAdObserver(@NonNull AdObserver observer) {
        adObservers.add(observer);
    }

    public void addEventObserver(@NonNull EventObserver observer) {
        eventObservers.add(observer);
    }

    public void event(@NonNull String event) {
        for (EventObserver observer : eventObservers) {
            observer.onEvent(event);
        }
    }

    /**
     * Observers take the event's name only; the data a plugin adds does not reach them.
     */
    public void event(@NonNull String event, @NonNull JSONObject data) {
        event(event);
    }

    /**
     * Shows an ad of the given AdType by the factory named provider, built from the AdData in
     * json. A banner goes to the newest registered InAppController; the other kinds show once
     * loaded. Returns false when there is no such factory, no data, no controller for a banner,
     * or the factory can't build the kind from the data.
     */
    public boolean show(@NonNull String type, @NonNull String provider, @NonNull String json) {
        final IAdFactory factory = factories.get(provider);
        final AdData data = Parser.adData(json);
        // With no factory or no parsed data, every kind fails.
        if (factory == null || data == null)
            return false;

        final IAd ad;
        switch (type) {
            case AdType.BANNER:
                final String inAppControllerId = frontInAppController();
                if (inAppControllerId == null)
                    return false;
                // The controller builds and loads the banner, so no factory call happens here.
                InAppController.sendShowBanner(context, inAppControllerId, factory, data);
                return true;
            case AdType.INTERSTITIAL:
                final IInterstitialAd interstitial = factory.createInterstitial(context, data);
                // The listener is set before load(), so no load result is missed.
                if (interstitial != null)
                    interstitial.setListener(new CoreAdListener<IInterstitialAd>(context));
                ad = interstitial;
                break;
            case AdType.NOTIFICATION:
                final INotificationAd notification = factory.createNotification(context, data);
                if (notification != null)
                    notification.setListener(new CoreAdListener<INotificationAd>(context));
                ad = notification;
                break;
            case AdType.SYSTEM_BANNER:
                final ISystemBannerAd systemBanner = factory.createSystemBanner(context, data);
                if (systemBanner != null)
                    systemBanner.setListener(new CoreAdListener<ISystemBannerAd>(context));
                ad = systemBanner;
                break;
            case AdType.SYSTEM_DIALOG:
                final ISystemDialogAd systemDialog = factory.createSystemDialog(context, data);
                if (systemDialog != null)
                    systemDialog.setListener(new CoreAdListener<ISystemDialogAd>(context));
                ad = systemDialog;
                break;
            default:
                // An unknown type builds nothing, and show() returns false.
                ad = null;
        }

        if (ad == null)
            return false;
        // CoreAdListener shows the ad once it has loaded.
        ad.load();
        return true;
    }

    /**
     * Closes the banner of the InAppController in front, if one is registered.
     */
    public void closeBanner() {
        final String inAppControllerId = frontInAppController();
        if (inAppControllerId != null)
            InAppController.sendCloseBanner(context, inAppControllerId);
    }

    @Nullable
    private String frontInAppController() {
        // Null when no controller is registered; otherwise the one registered last.
        return inAppControllers.isEmpty() ? null : inAppControllers.get(inAppControllers.size() - 1);
    }

    @Override
    public void onInAppControllerRegister(@NonNull String inAppControllerId) {
        // Registered again, it moves to the front.
        inAppControllers.remove(inAppControllerId);
        inAppControllers.add(inAppControllerId);
    }

    @Override
    public void onInAppControllerUnregister(@NonNull String inAppControllerId) {
        // Removing an id that isn't listed changes nothing.
        inAppControllers.remove(inAppControllerId);
    }

    @Override
    public void onAdError(@NonNull AdError error) {
        // Each observer hears it in turn, in the order it was added.
        for (AdObserver observer : adObservers) {
            observer.onAdError(error);
        }
    }

    @Override
    public void onAdOpened(@NonNull AdInfo info) {
        for (AdObserver observer : adObservers) {
            observer.onAdOpened(info);
        }
    }

    @Override
    public void onAdClicked(@NonNull AdInfo info) {
        for (AdObserver observer : adObservers) {
            observer.onAdClicked(info);
        }
    }
}
