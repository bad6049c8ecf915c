/*
 * Shows and removes banner ads inside an Activity's container view on request, addressed by a
 * unique id. An instance is built through Builder, subscribes to local show and close broadcasts
 * in register(), and announces its id via CoreReceiver. sendShowBanner and sendCloseBanner target
 * a controller by that id, and onReceive ignores broadcasts meant for other ids. The current
 * banner is kept as the container's tag so that closeBanner() can release it; unregister() closes
 * it before unsubscribing.
 */
package com.ads.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ads.AdData;
import com.ads.IAdFactory;
import com.ads.IBannerAd;

public final class InAppController extends BroadcastReceiver {

    private static final String ACTION_SHOW_BANNER = "com.ads.core.action.SHOW_BANNER";
    private static final String ACTION_CLOSE_BANNER = "com.ads.core.action.CLOSE_BANNER";

    private static final String EXTRA_CONTROLLER_ID = "controller-id";
    private static final String EXTRA_AD_FACTORY = "ad-factory";
    private static final String EXTRA_AD_DATA = "ad-data";

    /**
     * Identifies this controller; broadcasts carry it in EXTRA_CONTROLLER_ID, and only an exact
     * match is acted on.
     */
    private final String uniqueId;
    private final Activity activity;
    /**
     * Optional; with no container, showBanner and closeBanner do nothing.
     */
    @Nullable
    private ViewGroup bannerContainer;

    private InAppController(@NonNull Activity activity, @NonNull String uniqueId) {
        this.activity = activity;
        this.uniqueId = uniqueId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra(EXTRA_CONTROLLER_ID);
        // An empty or missing id matches no controller, so untargeted broadcasts are dropped.
        if (!TextUtils.isEmpty(id) && uniqueId.equals(id)) {
            if (ACTION_SHOW_BANNER.equals(intent.getAction())) {
                showBanner((IAdFactory) intent.getParcelableExtra(EXTRA_AD_FACTORY), (AdData) intent.getParcelableExtra(EXTRA_AD_DATA));
            } else if (ACTION_CLOSE_BANNER.equals(intent.getAction())) {
                closeBanner();
            }
        }
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SHOW_BANNER);
        intentFilter.addAction(ACTION_CLOSE_BANNER);
        LocalBroadcastManager.getInstance(activity).registerReceiver(this, intentFilter);
        CoreReceiver.sendInAppControllerRegister(activity, uniqueId);
    }

    public void unregister() {
        // The banner is closed first so its ad is destroyed rather than left in the container
        // after events stop arriving.
        closeBanner();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
        CoreReceiver.sendInAppControllerUnregister(activity, uniqueId);
    }

    public void showBanner(@NonNull IAdFactory factory, @NonNull AdData data) {
        // Any banner already showing is closed and destroyed before the new one is created, so the
        // container holds at most one.
        if (bannerContainer != null) {
            closeBanner();
            IBannerAd banner = factory.createBanner(activity, data);
            if (banner != null) {
                // This listener shows the banner once it loads and forwards its events through
                // CoreReceiver.
                banner.setListener(new CoreAdListener<IBannerAd>(activity));
                // The tag is where closeBanner() later finds the banner; the view is added, and
                // then load() requests the ad.
                bannerContainer.setTag(banner);
                bannerContainer.addView(banner.view());
                banner.load();
            }
        }
    }

    public void closeBanner() {
        if (bannerContainer != null) {
            // A tag that is not an IBannerAd is only cleared, not closed.
            Object banner = bannerContainer.getTag();
            if (banner != null) {
                if (banner instanceof IBannerAd) {
                    ((IBannerAd) banner).close();
                    ((IBannerAd) banner).destroy();
                }
                bannerContainer.setTag(null);
            }
            bannerContainer.removeAllViews();
        }
    }

    /**
     * The static senders let code without a reference reach a controller by id; the factory and
     * data are read back with getParcelableExtra.
     */
    static void sendShowBanner(@NonNull Context context, @NonNull String uniqueId, @NonNull IAdFactory factory, @NonNull AdData data) {
        Intent intent = new Intent(ACTION_SHOW_BANNER);
        intent.putExtra(EXTRA_CONTROLLER_ID, uniqueId);
        intent.putExtra(EXTRA_AD_FACTORY, factory);
        intent.putExtra(EXTRA_AD_DATA, data);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    static void sendCloseBanner(@NonNull Context context, @NonNull String uniqueId) {
        Intent intent = new Intent(ACTION_CLOSE_BANNER);
        intent.putExtra(EXTRA_CONTROLLER_ID, uniqueId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static final class Builder {

        @NonNull
        private final Activity activity;
        @NonNull
        private final String uniqueId;
        @Nullable
        private ViewGroup bannerContainer;

        public Builder(@NonNull Activity activity, @NonNull String uniqueId) {
            this.activity = activity;
            this.uniqueId = uniqueId;
        }

        @NonNull
        public Builder setBannerContainer(@NonNull ViewGroup bannerContainer) {
            this.bannerContainer = bannerContainer;
            return this;
        }

        public InAppController build() {
            InAppController inAppController = new InAppController(activity, uniqueId);
            inAppController.bannerContainer = bannerContainer;
            return inAppController;
        }

    }

}
