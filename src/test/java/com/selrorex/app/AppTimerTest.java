/*
 * End-to-end tests of the session timer on a launched app, covering a free session, a trial, and
 * the referral flow that removes the timer. The session clock moves by advancing the main looper's
 * simulated time, so 30 minutes pass without real waiting.
 */
package com.selrorex.app;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.android.lib_vpn.VpnState;
import com.selrorex.app.view.RemoveTimerReferrerActivity;
import com.selrorex.crypt.AesCrypt;
import com.selrorex.model.ResponseCallback;
import com.selrorex.model.client.TimerConfig;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.user.IUser;
import com.selrorex.model.user.IUserTimer;
import com.selrorex.model.user.User;
import com.selrorex.model.user.UserLocalRepository;
import com.selrorex.model.user.UserNoBillingRemoteRepository;
import com.selrorex.model.user.UserNoBillingUseCase;
import com.selrorex.model.user.UserType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import services.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppTimerTest extends AppTestCase {

    @Test
    public void freeSessionCountsDownRenewsWithinItsLimitsAndEnds() throws Exception {
        launch();
        toggle();
        awaitState(VpnState.Connected.class);
        // One simulated second after connecting, the 30-minute free session shows 00:29:59.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:29:59", text(R.id.tv_session_timer));

        // One renewal at any time; after it, the referral flow the config names opens instead.
        final IConfig config = component.getConfigUseCase().getConfig();
        ((TimerConfig) config.getTimerConfig()).setResetIntervalMillis(0L);
        ((TimerConfig) config.getTimerConfig()).setResetMaxCount(1);
        // The edited config goes back through setConfig before the renew button is clicked.
        component.getConfigUseCase().setConfig(config);
        click(R.id.btn_renew_timer);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The renewal put the clock back to 30:00, so one second later it again reads 00:29:59.
        assertEquals("00:29:59", text(R.id.tv_session_timer));
        click(R.id.btn_renew_timer);
        // With its one renewal used up, the second click starts the referral activity instead of
        // renewing.
        assertEquals(RemoveTimerReferrerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The session count is taken before the timer runs out, so the check below can look for a
        // drop of exactly one.
        final int open = StandIns.getVpnServer().getSessions().size();
        // Advancing 30 minutes of looper time runs the free session out, which puts the client
        // into an error state.
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        assertTrue(component.getClientUseCase().getState() instanceof VpnState.Error);
        // The server side closes the session on another thread, so this waits for it instead of
        // asserting at once.
        await(() -> StandIns.getVpnServer().getSessions().size() == open - 1);
        assertTrue(text(R.id.tv_error).startsWith("Your free session of 30 minutes has ended."));
        assertFalse(activity.findViewById(R.id.layout_session_timer).isShown());
    }

    @Test
    public void trialCountsDown() throws Exception {
        launch();
        setUserType(UserType.TRIAL);
        toggle();
        awaitState(VpnState.Connected.class);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        // The trial also starts at 30:00: 61 seconds later it reads 28:59.
        assertEquals("00:28:59", text(R.id.tv_session_timer));
    }

    @Test
    public void referralShowsTheCodeAndRemovesTheTimerOfItsOwner() throws Exception {
        launch();
        click(R.id.btn_remove_timer);
        final Intent open = shadowOf(app).getNextStartedActivity();
        final ActivityController<RemoveTimerReferrerActivity> referral = Robolectric.buildActivity(RemoveTimerReferrerActivity.class, open).setup();
        final View share = referral.get().findViewById(R.id.btn_share);
        await(share::isShown);
        share.performClick();
        // The share click starts a chooser; the link text sits in the intent carried under
        // EXTRA_INTENT.
        final String link = ((Intent) shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The code is everything after "&referrer=", so this expects the referrer to be the link's
        // last parameter.
        final String code = link.substring(link.indexOf("&referrer=") + "&referrer=".length());
        referral.get().onBackPressed();

        // An install from another user's code is reported; that user's timer is off then.
        final UserNoBillingUseCase other = new UserNoBillingUseCase(new User(null, UserType.FREE),
                new UserLocalRepository(app.getSharedPreferences("other", 0)), new UserNoBillingRemoteRepository(
                new AesCrypt(VpnApplication.CRYPT_KEY), BuildConfig.APPLICATION_NAME, "other-device", "", "android", "model", "1.0"));
        // The second user talks to the same services server under its own device id,
        // "other-device".
        other.setDomain("https://us.app-host.example/");
        final List<IUserTimer> otherTimers = new ArrayList<>();
        final ResponseCallback<IUserTimer> keep = new ResponseCallback<IUserTimer>() {
            @Override
            public void onSuccess(@NonNull IUserTimer timer) {
                otherTimers.add(timer);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                throw new AssertionError(throwable);
            }
        };
        // The first fetch of the other user's timer gives the referrer that user would share.
        other.timer(keep);
        await(() -> otherTimers.size() == 1);
        final List<IUser> refreshed = new ArrayList<>();
        // Both users report refreshes into one list, so its size counts refreshes from either
        // side.
        component.getUserUseCase().register((user, typeChanged) -> refreshed.add(user));
        other.register((user, typeChanged) -> refreshed.add(user));
        // Simulates this app being installed from the other user's referrer.
        app.sendBroadcast(new Intent(InstallReferrerReceiver.ACTION_INSTALL_REFERRER)
                .putExtra(InstallReferrerReceiver.EXTRA_REFERRER, otherTimers.get(0).getReferrer()));
        // After the broadcast, exactly one refresh is expected.
        await(() -> refreshed.size() == 1);
        other.timer(keep);
        await(() -> otherTimers.size() == 2);
        // The second fetch shows the other user's timer switched off by the install it referred.
        assertFalse(otherTimers.get(1).isEnabled());

        // Once someone installs from this user's own code, the referral view closes at once.
        other.installReferrer(code);
        // A second refresh follows the report of an install from this user's own code.
        await(() -> refreshed.size() == 2);
        // Reopening the referral view with the original intent once the timer is gone makes it
        // finish by itself.
        final RemoveTimerReferrerActivity closing = Robolectric.buildActivity(RemoveTimerReferrerActivity.class, open).setup().get();
        await(closing::isFinishing);
        assertFalse(component.getConfigUseCase().getConfig().getTimerConfig().isEnabled());
        // The analytics tracker must have logged both the timer removal and the earlier share
        // click.
        assertTrue(tracked().contains("event app/timer_removed"));
        assertTrue(tracked().contains("event app/remove_timer_share_clicked"));
    }
}
