/*
 * Base class for Robolectric tests that drive the whole app. The services server starts once per
 * class, and before each test the application, its dependency component and a pre-granted VPN
 * consent are set up. Subclasses call launch first, then drive MainActivity through click and
 * toggle and read it back through text, fragment and tracked. Each UI helper idles the main looper
 * so posted work runs before the next check. The waiting helpers poll through Await.until, which
 * sleeps 10 ms and idles the looper up to 500 times, about five seconds, before asserting the
 * condition.
 */
package com.selrorex.app;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.android.lib_vpn.VpnPrepareActivity;
import com.android.lib_vpn.VpnState;
import com.selrorex.app.di.component.ApplicationComponent;
import com.selrorex.app.view.MainActivity;
import com.selrorex.model.Await;
import com.selrorex.model.user.UserType;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.piwik.sdk.Piwik;

import services.ServicesServer;
import services.StandIns;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as its launcher starts it, on the stand-ins running on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Static because startStandIns fills it once and every test in the class shares the same
     * server.
     */
    protected static ServicesServer services;
    protected VpnApplication app;
    protected ApplicationComponent component;
    protected MainActivity activity;

    @BeforeClass
    public static void startStandIns() throws IOException {
        services = StandIns.start();
    }

    @Before
    public void setUp() {
        app = (VpnApplication) RuntimeEnvironment.getApplication();
        // The helpers reach the use cases through this component; it stays the same for the whole
        // test.
        component = app.getApplicationComponent();
        // Consent was given before.
        ShadowVpnService.setPrepareResult(null);
    }

    /**
     * Opens the launcher activity once the config and the user have come.
     */
    protected void launch() throws InterruptedException {
        // Waits until the user has a username and a location is set. Only then is the activity
        // built, so it starts with both loaded. A timeout fails the test.
        await(() -> component.getUserUseCase().getUser().getUsername() != null && component.getApplicationUseCase().getLocation() != null);
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    protected void setUserType(UserType type) throws InterruptedException {
        // The server keys users by the device id stored under "device_id" in the
        // "<package>_device" preferences; the id is null if the app has not stored it yet.
        services.setUserType(app.getSharedPreferences(app.getPackageName() + "_device", 0).getString("device_id", null), type);
        // Asks for the user again, then waits until the new type shows locally, because the fetch
        // finishes on another thread.
        component.getUserUseCase().user();
        await(() -> type == component.getUserUseCase().getUser().getType());
    }

    /**
     * Flips the connect toggle, and gives consent when it is asked.
     */
    protected void toggle() {
        click(R.id.btn_connect);
        // Only peeked, so any other started activity stays queued for the test to inspect.
        final Intent prepare = shadowOf(app).peekNextStartedActivity();
        if (prepare != null && VpnPrepareActivity.class.getName().equals(prepare.getComponent().getClassName())) {
            // Running the consent activity through setup and destroy, then idling the looper, lets
            // its outcome reach the app before the caller checks the state.
            Robolectric.buildActivity(VpnPrepareActivity.class, shadowOf(app).getNextStartedActivity()).setup().destroy();
            ShadowLooper.idleMainLooper();
        }
    }

    protected void awaitState(Class<? extends VpnState> state) throws InterruptedException {
        await(() -> state.isInstance(component.getClientUseCase().getState()));
    }

    protected void await(BooleanSupplier condition) throws InterruptedException {
        Await.until(condition);
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected String text(int id) {
        final TextView view = (TextView) activity.findViewById(id);
        // A hidden view reads as an empty string, so a test can check that a label is hidden by
        // comparing it with "".
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    protected Fragment fragment(String tag) {
        // Idling first lets pending fragment transactions commit, so the lookup can find a
        // fragment that was just added.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected void clickDialogButton(String tag, int which) {
        ((AlertDialog) ((DialogFragment) fragment(tag)).getDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * What this app's analytics tracker was given.
     */
    protected List<String> tracked() {
        final List<org.piwik.sdk.Tracker> trackers = Piwik.getInstance(app).getTrackers();
        // Takes the most recently created tracker; get throws IndexOutOfBoundsException when no
        // tracker exists.
        return trackers.get(trackers.size() - 1).getTracked();
    }
}
