/*
 * Runs the factory's five ad kinds under Robolectric and checks, for each kind, the order of
 * listener callbacks. It also checks the visible effect of load, show, click and close: view
 * visibility, a dialog, a posted notification, a started activity or an added window. A shared
 * Recorder turns each callback into a word, so one list assertion covers a whole sequence.
 * ShadowLooper.idleMainLooper follows steps whose effects are expected to arrive on the main
 * looper, so those effects have run before the next check. Two further tests cover which AdData
 * kinds build ads and how error codes are converted.
 */
package com.ads.ad_mob;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ads.AdData;
import com.ads.AdError;
import com.ads.IAd;
import com.ads.IBannerAd;
import com.ads.IInterstitialAd;
import com.ads.INotificationAd;
import com.ads.ISystemBannerAd;
import com.ads.ISystemDialogAd;
import com.google.android.gms.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdMobFactoryTest {

    private final AdMobFactory factory = new AdMobFactory();
    private final AdData unit = new AdData.UnitId("unit");
    private Application context;
    private Activity activity;

    /**
     * Hears an ad's callbacks as words, an error as its code.
     */
    static final class Recorder<T extends IAd> implements IAd.Listener<T> {
        /**
         * Callback words in arrival order. One recorder may listen to two ads, so later entries
         * can come from a second ad.
         */
        final List<String> heard = new ArrayList<>();

        @Override
        public void onAdLoaded(@NonNull T ad) {
            heard.add("loaded");
        }

        @Override
        public void onAdOpened(@NonNull T ad) {
            heard.add("opened");
        }

        @Override
        public void onAdClicked(@NonNull T ad) {
            heard.add("clicked");
        }

        @Override
        public void onAdClosed(@NonNull T ad) {
            heard.add("closed");
        }

        @Override
        public void onAdError(@NonNull T ad, @NonNull AdError error) {
            // For example, an error with code -1 on a banner ad from provider ad_mob is stored as
            // "error -1 banner ad_mob", the form the tests compare against.
            heard.add("error " + error.code() + " " + error.info().type() + " " + error.info().provider());
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void bannerStaysHiddenUntilShownAndHearsEveryCallback() {
        final IBannerAd banner = factory.createBanner(activity, unit);
        final Recorder<IBannerAd> recorder = new Recorder<>();
        banner.setListener(recorder);

        banner.load();
        // Lets the load's callbacks run. The banner must still be GONE afterwards, because loading
        // alone does not reveal it.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, banner.view().getVisibility());
        banner.show();
        assertEquals(View.VISIBLE, banner.view().getVisibility());
        banner.view().performClick();
        banner.close();
        assertEquals(View.GONE, banner.view().getVisibility());

        // A second banner reports into the same recorder, so its load error must come after the
        // first banner's four callbacks.
        final IBannerAd empty = factory.createBanner(activity, new AdData.UnitId(""));
        empty.setListener(recorder);
        empty.load();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("loaded", "opened", "clicked", "closed", "error -1 banner ad_mob"), recorder.heard);
    }

    @Test
    public void interstitialShowsOnceLoadedAndHearsEveryCallback() {
        final IInterstitialAd interstitial = factory.createInterstitial(context, unit);
        final Recorder<IInterstitialAd> recorder = new Recorder<>();
        interstitial.setListener(recorder);

        // Showing before loading is expected to do nothing, so no dialog is raised.
        interstitial.show();
        assertNull(ShadowDialog.getLatestDialog());
        interstitial.load();
        ShadowLooper.idleMainLooper();
        interstitial.show();
        // Takes the dialog raised by show. The next line clicks its first content child, which is
        // expected to record clicked.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Dismissing the dialog is expected to produce closed once the looper has been idled.
        dialog.dismiss();
        ShadowLooper.idleMainLooper();

        final IInterstitialAd empty = factory.createInterstitial(context, new AdData.UnitId(""));
        empty.setListener(recorder);
        empty.load();
        ShadowLooper.idleMainLooper();
        // The first interstitial's load, open, click and close come first, then the second one's
        // load error.
        assertEquals(Arrays.asList("loaded", "opened", "clicked", "closed", "error -1 interstitial ad_mob"), recorder.heard);
    }

    @Test
    public void notificationTapOpensTheUrlAndDismissalClosesIt() throws Exception {
        final INotificationAd notification = factory.createNotification(context, unit);
        final Recorder<INotificationAd> recorder = new Recorder<>();
        notification.setListener(recorder);

        notification.load();
        ShadowLooper.idleMainLooper();
        notification.show();
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Ad", shadowOf(shown).getContentTitle().toString());

        // Sending the content intent acts as a tap: it must start an ACTION_VIEW activity for the
        // expected URL and record clicked.
        shown.contentIntent.send();
        ShadowLooper.idleMainLooper();
        final Intent browser = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com", browser.getDataString());
        // The delete intent and close() both follow, yet the list must hold a single closed, so
        // together they produce only one.
        shown.deleteIntent.send();
        ShadowLooper.idleMainLooper();

        notification.close();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        assertEquals(Arrays.asList("loaded", "opened", "clicked", "closed"), recorder.heard);
    }

    @Test
    public void systemDialogPositiveOpensTheUrlAndNegativeClosesIt() {
        final ISystemDialogAd systemDialog = factory.createSystemDialog(context, unit);
        final Recorder<ISystemDialogAd> recorder = new Recorder<>();
        systemDialog.setListener(recorder);

        systemDialog.load();
        ShadowLooper.idleMainLooper();
        systemDialog.show();
        ShadowLooper.idleMainLooper();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button is labelled Open. Its click must start the expected URL and record
        // clicked, without closed.
        assertEquals("Open", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("http://www.example.com", shadowOf(context).getNextStartedActivity().getDataString());

        // The second show records another opened. The negative button of the dialog taken earlier
        // must then record closed, so the test relies on the same dialog being shown again.
        systemDialog.show();
        ShadowLooper.idleMainLooper();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("loaded", "opened", "clicked", "opened", "closed"), recorder.heard);
    }

    @Test
    public void systemBannerOverlaysTheScreenWhileShown() {
        final ISystemBannerAd systemBanner = factory.createSystemBanner(context, unit);
        final Recorder<ISystemBannerAd> recorder = new Recorder<>();
        systemBanner.setListener(recorder);

        systemBanner.load();
        ShadowLooper.idleMainLooper();
        systemBanner.show();
        // A second show must not add a second window, so the count below stays two.
        systemBanner.show();
        final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
        // The activity's window, then the banner over it.
        assertEquals(2, views.size());
        views.get(1).performClick();
        systemBanner.close();
        // Closing twice must record closed only once.
        systemBanner.close();
        assertEquals(Arrays.asList("loaded", "opened", "clicked", "closed"), recorder.heard);
    }

    @Test
    public void buildsNothingButFromAUnitId() {
        // Each create method is given an AdData other than a unit id (HTML, URL or native) and
        // must return null rather than an ad.
        final AdData html = new AdData.Html("<p>ad</p>");
        assertNull(factory.createBanner(activity, html));
        assertNull(factory.createSystemBanner(context, html));
        assertNull(factory.createInterstitial(context, new AdData.Url("example.com")));
        assertNull(factory.createSystemDialog(context, new AdData.Native("t", "b", "u", null)));
        assertNull(factory.createNotification(context, html));
    }

    @Test
    public void convertsAdMobErrorCodes() {
        // Network and internal errors map to their own AdError codes, while an invalid request
        // falls into unknown.
        assertEquals(AdError.ERROR_CODE_NETWORK, Utils.convertErrorCode(AdRequest.ERROR_CODE_NETWORK_ERROR));
        assertEquals(AdError.ERROR_CODE_INTERNAL, Utils.convertErrorCode(AdRequest.ERROR_CODE_INTERNAL_ERROR));
        assertEquals(AdError.ERROR_CODE_UNKNOWN, Utils.convertErrorCode(AdRequest.ERROR_CODE_INVALID_REQUEST));
    }
}
