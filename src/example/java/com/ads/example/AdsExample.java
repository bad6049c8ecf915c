/*
 * Drives the ad library end to end inside one Robolectric test. It builds an activity with a
 * FrameLayout where the banner goes, starts a Core with the AdMob factory and the screen plugin,
 * and registers an InAppController so the core has a screen to send banners to. Each ad request
 * goes through Core.show, and its boolean result is printed. After every step,
 * ShadowLooper.idleMainLooper runs the main looper's queued work so broadcasts and callbacks land
 * before the next step. Observers print ad clicks, opens, errors and plugin events as they arrive,
 * and the controller is unregistered before the core stops.
 */
package com.ads.example;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.ads.AdError;
import com.ads.AdInfo;
import com.ads.AdType;
import com.ads.ad_mob.AdMobFactory;
import com.ads.core.AdObserver;
import com.ads.core.Core;
import com.ads.core.EventObserver;
import com.ads.core.InAppController;
import com.ads.core.plugin.ScreenPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ad library's example, run in Robolectric as its host: the core with the AdMob factory and
 * the screen plugin shows a banner in an activity and an interstitial, hears a screen-off
 * broadcast, and prints what its observers heard. The library needs no app: a plain Application
 * hosts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsExample {

    @Test
    public void run() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout bannerContainer = new FrameLayout(activity);
        activity.setContentView(bannerContainer);

        // Core keys its factories by their name(), so the provider "ad_mob" passed to show below
        // must equal AdMobFactory's name, or show returns false.
        final Core core = new Core(activity.getApplicationContext(), new AdMobFactory());
        core.addPlugin(new ScreenPlugin());
        core.addAdObserver(new AdObserver() {
            @Override
            public void onAdClicked(@NonNull AdInfo info) {
                System.out.println("ad clicked: " + info.type() + " by " + info.provider());
            }

            @Override
            public void onAdOpened(@NonNull AdInfo info) {
                System.out.println("ad opened: " + info.type() + " by " + info.provider());
            }

            @Override
            public void onAdError(@NonNull AdError error) {
                System.out.println("ad error " + error.code() + ": " + error.info().type());
            }
        });
        core.addEventObserver(new EventObserver() {
            @Override
            public void onEvent(@NonNull String event) {
                System.out.println("event: " + event);
            }
        });
        core.start();

        final InAppController controller = new InAppController.Builder(activity, "main")
                .setBannerContainer(bannerContainer).build();
        controller.register();
        // Core.show returns false for a banner while no controller has been heard registering, so
        // the work that register queued is run first.
        ShadowLooper.idleMainLooper();

        System.out.println("show banner: " + core.show(AdType.BANNER, "ad_mob", "{\"unit_id\":\"banner-unit\"}"));
        ShadowLooper.idleMainLooper();
        System.out.println("banner container holds " + bannerContainer.getChildCount() + " view(s)");
        // Expects the banner to have been added as the container's first child; getChildAt returns
        // null when the container is empty.
        bannerContainer.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        System.out.println("show interstitial: " + core.show(AdType.INTERSTITIAL, "ad_mob", "{\"unit_id\":\"interstitial-unit\"}"));
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().dismiss();

        System.out.println("show interstitial without a unit id: " + core.show(AdType.INTERSTITIAL, "ad_mob", "{\"unit_id\":\"\"}"));
        ShadowLooper.idleMainLooper();

        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();

        core.closeBanner();
        ShadowLooper.idleMainLooper();
        System.out.println("after closing, the banner container holds " + bannerContainer.getChildCount() + " view(s)");
        // Unregistered before core.stop, which stops the plugins and then unregisters the core's
        // receiver.
        controller.unregister();
        core.stop();
    }
}
