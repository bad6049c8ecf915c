/*
 * Exercises Core with the ad factory under Robolectric. It checks whether show succeeds for given
 * ad types, providers and JSON payloads, how a registered in-app controller hosts and drops a
 * banner, and how plugins feed events. One observer of each kind writes everything it hears into a
 * single list, so each test's final assertion checks the combined order of events, opens, clicks
 * and errors. Each test calls start before any show or plugin event, and idles the looper so
 * posted work has run before a check.
 */
package com.ads.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.ads.AdError;
import com.ads.AdInfo;
import com.ads.AdType;
import com.ads.IBannerAd;
import com.ads.ad_mob.AdMobFactory;
import com.ads.core.plugin.ProximitySensorPlugin;
import com.ads.core.plugin.ScreenPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * A JSON payload carrying a unit id. showsOnlyWhatAFactoryCanBuild shows that an html payload
     * is refused.
     */
    private static final String UNIT = "{\"unit_id\":\"unit\"}";

    private final List<String> heard = new ArrayList<>();
    private Application context;
    private Core core;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        core = new Core(context, new AdMobFactory());
        // Plugin events arrive as plain strings, such as screen_off or proximity_close, and are
        // stored as they are.
        core.addEventObserver(new EventObserver() {
            @Override
            public void onEvent(@NonNull String event) {
                heard.add(event);
            }
        });
        core.addAdObserver(new AdObserver() {
            @Override
            public void onAdClicked(@NonNull AdInfo info) {
                // Ad callbacks are stored with their type, for example "opened banner", which sets
                // them apart from plugin events in the same list.
                heard.add("clicked " + info.type());
            }

            @Override
            public void onAdOpened(@NonNull AdInfo info) {
                heard.add("opened " + info.type());
            }

            @Override
            public void onAdError(@NonNull AdError error) {
                heard.add("error " + error.info().type());
            }
        });
    }

    @Test
    public void registeredControllerShowsAndClosesTheBannerTheCoreAsksFor() {
        core.start();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout container = new FrameLayout(activity);
        final InAppController controller = new InAppController.Builder(activity, "main").setBannerContainer(container).build();

        // Before any controller is registered, show is expected to return false.
        assertFalse(core.show(AdType.BANNER, "ad_mob", UNIT));
        controller.register();
        ShadowLooper.idleMainLooper();
        // Once the controller is registered, the same request succeeds. The banner's view becomes
        // the container's first child, visible, and the ad is stored as the container's tag.
        assertTrue(core.show(AdType.BANNER, "ad_mob", UNIT));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
        assertTrue(container.getTag() instanceof IBannerAd);

        // closeBanner must remove the banner view from the container.
        core.closeBanner();
        ShadowLooper.idleMainLooper();
        assertEquals(0, container.getChildCount());

        core.show(AdType.BANNER, "ad_mob", UNIT);
        ShadowLooper.idleMainLooper();
        // Unregistering while a banner shows must also empty the container, and afterwards show
        // fails again as it did before registration.
        controller.unregister();
        ShadowLooper.idleMainLooper();
        assertEquals(0, container.getChildCount());
        assertFalse(core.show(AdType.BANNER, "ad_mob", UNIT));
        // Two opened entries, one per successful show; the failed shows and the closes add none.
        assertEquals(Arrays.asList("opened banner", "opened banner"), heard);
        // The controller's id and the ads' info stay in the app: nothing went out app-wide.
        assertTrue(shadowOf(context).getBroadcastIntents().isEmpty());
    }

    @Test
    public void showsOnlyWhatAFactoryCanBuild() {
        core.start();
        // An unknown provider, a payload that is not JSON, JSON with html instead of a unit id,
        // and an unknown ad type string each make show return false.
        assertFalse(core.show(AdType.INTERSTITIAL, "other", UNIT));
        assertFalse(core.show(AdType.INTERSTITIAL, "ad_mob", "not json"));
        assertFalse(core.show(AdType.INTERSTITIAL, "ad_mob", "{\"html\":\"<p>ad</p>\"}"));
        assertFalse(core.show("video", "ad_mob", UNIT));
    }

    @Test
    public void adOpensClicksAndErrorsReachAdObservers() {
        core.start();
        assertTrue(core.show(AdType.INTERSTITIAL, "ad_mob", UNIT));
        // After idling, the interstitial's dialog exists. The next line clicks its first content
        // child, which records clicked after opened.
        ShadowLooper.idleMainLooper();
        ((FrameLayout) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // A notification whose load fails must reach ad observers as an error typed notification.
        core.show(AdType.NOTIFICATION, "ad_mob", "{\"unit_id\":\"\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("opened interstitial", "clicked interstitial", "error notification"), heard);
    }

    @Test
    public void screenPluginTurnsBroadcastsIntoEventsWhileStarted() {
        core.addPlugin(new ScreenPlugin());
        core.start();
        // Both broadcasts arrive while the core is started and become screen_off, then screen_on.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        // After stop, the plugin must no longer hear broadcasts, so the last screen_off adds
        // nothing.
        core.stop();
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("screen_off", "screen_on"), heard);
    }

    @Test
    public void proximityPluginReportsReadingsWhileTheScreenIsOn() {
        final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sensorManager).addSensor(sensor);
        core.addPlugin(new ProximitySensorPlugin());
        core.start();

        // A reading of 0 is expected to report close and a reading of 5 far.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{0f}).build());
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{5f}).build());
        // With the screen off, the next reading of 0 must be dropped.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{0f}).build());
        // Once the screen is back on, readings are reported again.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{0f}).build());
        core.stop();
        // stop must unregister the sensor listener.
        assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
        assertEquals(Arrays.asList("proximity_close", "proximity_far", "proximity_close"), heard);
    }
}
