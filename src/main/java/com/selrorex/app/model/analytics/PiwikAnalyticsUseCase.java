/*
 * Sends analytics events and screen views to a Piwik tracker that is built once in the
 * constructor. Each visit is tagged with device id and app version custom variables. If the
 * tracker cannot be built, the field stays null and every public method does nothing. An event
 * whose only argument is an IAdInfo is renamed from the ad's network, ad type and event name
 * before it is sent. Every other event goes out unchanged under the fixed "app" category.
 */
package com.selrorex.app.model.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.model.ads.IAdInfo;
import com.selrorex.model.analytics.IAnalyticsUseCase;

import java.net.MalformedURLException;
import java.util.Locale;

import org.piwik.sdk.Piwik;
import org.piwik.sdk.TrackHelper;
import org.piwik.sdk.Tracker;

public class PiwikAnalyticsUseCase implements IAnalyticsUseCase {
    private static final String FORMAT_AD_EVENT = "%s_%s_%s";// ProviderName_AdvertType_Event
    private static final String CATEGORY = "app";
    private final Tracker tracker;

    public PiwikAnalyticsUseCase(@NonNull Context context, @NonNull String deviceId, @NonNull String versionName) {
        this.tracker = create(context);

        // Slots 1 and 2 hold device id and app version, and setCoreVersion uses slot 3, so each
        // value has its own custom-variable index.
        if (tracker != null) {
            tracker.setVisitCustomVariable(1, "device_id", deviceId);
            tracker.setVisitCustomVariable(2, "app_version", versionName);
        }
    }

    public void setCoreVersion(@NonNull String versionName) {
        if (tracker != null) {
            tracker.setVisitCustomVariable(3, "core_version", versionName);
        }
    }

    @Override
    public void event(@NonNull String event, Object... args) {
        if (tracker != null) {
            // The ad naming applies only to exactly one IAdInfo argument; zero args, several args
            // or any other type are tracked by name alone, and the args are dropped.
            if (args.length == 1 && args[0] instanceof IAdInfo) {
                event(tracker, event, (IAdInfo) args[0]);
            } else {
                TrackHelper.track().event(CATEGORY, event).with(tracker);
            }
        }
    }

    @Override
    public void screen(@Nullable String screenName) {
        if (tracker != null) {
            // The same screen name is used as both the screen path and its title.
            TrackHelper.track().screen(screenName).title(screenName).with(tracker);
        }
    }

    @Nullable
    private Tracker create(@NonNull Context context) {
        // Returns null when the tracker URL is rejected as malformed; the exception is only
        // printed, so the caller must cope with a null tracker.
        Tracker tracker = null;
        try {
            tracker = Piwik.getInstance(context).newTracker("https://tracker.example/piwik.php", 2);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return tracker;
    }

    private void event(@NonNull Tracker tracker, @NonNull String event, @NonNull IAdInfo ad) {
        // Example: a provider enum BANNERNET with type BANNER and event "click" gives
        // "bannernet_banner_click".
        // Locale.ENGLISH keeps the names and the format step independent of the device locale.
        String adType = ad.getType().name().toLowerCase(Locale.ENGLISH);
        String providerName = ad.getNetworkType().name().toLowerCase(Locale.ENGLISH);
        String formatEvent = String.format(Locale.ENGLISH, FORMAT_AD_EVENT, providerName, adType, event);
        TrackHelper.track().event(CATEGORY, formatEvent).with(tracker);
    }
}
