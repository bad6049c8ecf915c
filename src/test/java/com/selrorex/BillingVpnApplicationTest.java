/*
 * Runs BillingExample.App through a timer-removal purchase and a yearly subscription made with its
 * billingService. It checks how the config's timer flag, the user's type and the tracked Piwik
 * events change on purchase, refund and unsupported billing. Observers on the config and user use
 * cases record every value they receive, so each Await.until waits for an exact count of
 * callbacks.
 */
package com.selrorex;

import com.selrorex.example.BillingExample;
import com.selrorex.model.Await;
import com.selrorex.model.user.UserType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.piwik.sdk.Piwik;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BillingExample.App.class)
public class BillingVpnApplicationTest {

    @BeforeClass
    public static void startStandIns() throws IOException {
        // Runs once for the class, before the application needs these services.
        BillingExample.startStandIns();
    }

    /**
     * The last tracker Piwik holds is taken as the app's current one; its tracked list holds the
     * event and screen strings the tests search.
     */
    private static List<String> tracked() {
        final List<org.piwik.sdk.Tracker> trackers = Piwik.getInstance(RuntimeEnvironment.getApplication()).getTrackers();
        return trackers.get(trackers.size() - 1).getTracked();
    }

    @Test
    public void purchasesTurnTheTimerOffAndTheUserPremiumAndRefundsUndoThem() throws Exception {
        final BillingExample.App app = (BillingExample.App) RuntimeEnvironment.getApplication();
        // Loading happens asynchronously, so the test waits for both the user name and the premium
        // ids before it calls connect.
        Await.until(() -> app.userUseCase.getUser().getUsername() != null
                && app.component.getConfigUseCase().getConfig().getBillingConfig().getPremiumIds() != null);
        app.connect();

        final List<Boolean> timers = new ArrayList<>();
        app.component.getConfigUseCase().register(config -> timers.add(config.getTimerConfig().isEnabled()));
        // setBought sets what the billing service will report for the product; buy then starts the
        // purchase.
        app.billingService.setBought("remove_timer", true);
        app.buy("remove_timer");
        // The timer goes off at once; the service takes the purchase and its config comes again.
        Await.until(() -> timers.size() == 2);
        // Clearing the product and checking again acts as a refund, and the timer comes back on
        // twice, giving false, false, true, true.
        app.billingService.setBought("remove_timer", false);
        app.billingUseCase.checkPurchase("remove_timer");
        Await.until(() -> timers.size() == 4);
        assertEquals(Arrays.asList(false, false, true, true), timers);
        assertTrue(tracked().contains("event app/billing_remove_timer_purchased"));

        final List<UserType> types = new ArrayList<>();
        app.userUseCase.register((user, typeChanged) -> types.add(user.getType()));
        app.billingService.setBought("premium_yearly", true);
        app.buy("premium_yearly");
        // Premium at once; the service takes the subscription and its user comes again.
        Await.until(() -> types.size() == 2);
        // A subscription leaves the timer as it is.
        assertTrue(app.component.getConfigUseCase().getConfig().getTimerConfig().isEnabled());
        // Clearing the subscription and checking it reports a refund, and the next user sent is
        // FREE.
        app.billingService.setBought("premium_yearly", false);
        app.billingUseCase.checkSubscription("premium_yearly");
        // The refund is reported; the user the service then sends is free again.
        Await.until(() -> types.size() == 3);
        assertEquals(Arrays.asList(UserType.PREMIUM, UserType.PREMIUM, UserType.FREE), types);
        assertTrue(tracked().contains("event app/billing_subscription_refunded"));

        // With billing unsupported, connect must show this exact toast text and track
        // billing_not_supported.
        app.billingService.setBillingSupported(false);
        app.connect();
        assertEquals("Billing not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(tracked().contains("event app/billing_not_supported"));
    }
}
