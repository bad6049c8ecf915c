/*
 * Drives MainActivity through the helpers inherited from AppTestCase against the VPN server in
 * StandIns. It checks the connect toggle, the connecting dialog and the confirmed disconnect for a
 * free user. It also checks the toolbar colour and location button for each state, and the error
 * line shown for a missing location, no network and an unreachable server.
 */
package com.selrorex.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.android.lib_vpn.VpnState;
import com.selrorex.app.view.ConnectingDialog;
import com.selrorex.model.application.Location;
import com.selrorex.model.client.IVpnClientUseCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import services.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppConnectTest extends AppTestCase {

    /**
     * The toolbar background must be a ColorDrawable; its colour tells the connected and
     * disconnected looks apart.
     */
    private int toolbarColor() {
        return ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor();
    }

    @Test
    public void toggleConnectsAndAFreeUserConfirmsTheDisconnect() throws Exception {
        launch();
        // Connecting shows its dialog until the tunnel is up.
        final List<Object> connecting = new ArrayList<>();
        // Captures the fragment tagged dialog_connecting at the moment Connecting is reported.
        // This lets the test prove the dialog was shown, even though it is gone once Connected.
        component.getClientUseCase().register(new IVpnClientUseCase.Observer() {
            @Override
            public void onVpnClientStateChanged(@NonNull VpnState state) {
                if (state instanceof VpnState.Connecting) {
                    connecting.add(activity.getSupportFragmentManager().findFragmentByTag("dialog_connecting"));
                }
            }

            @Override
            public void onVpnClientTimerTick(long totalMillis, long leftMillis, long warningMillis) {
            }
        });
        toggle();
        awaitState(VpnState.Connected.class);
        assertTrue(connecting.get(0) instanceof ConnectingDialog);
        assertNull(fragment("dialog_connecting"));
        assertTrue(((ToggleButton) activity.findViewById(R.id.btn_connect)).isChecked());
        assertFalse(activity.findViewById(R.id.btn_location).isEnabled());
        assertEquals(app.getResources().getColor(R.color.main_toolbar_on), toolbarColor());
        // Takes the newest session, since the list can hold more than one.
        final Properties session = StandIns.getVpnServer().getSessions().get(StandIns.getVpnServer().getSessions().size() - 1);
        assertEquals("nl1.vpn.app-host.example 1195 udp vpn", session.getProperty("address") + " " + session.getProperty("port") + " "
                + session.getProperty("protocol") + " " + session.getProperty("username"));
        // The config shows an interstitial when the VPN connects.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // A free user's tap on the connected toggle opens a confirmation dialog, whose banner ad
        // is the only child of its container.
        click(R.id.btn_connect);
        assertTrue(fragment("dialog_disconnect").isAdded());
        assertEquals(1, ((ViewGroup) component.getAdsUseCase().getDisconnectBannerAdView().banner().getParent()).getChildCount());
        // The negative button keeps the tunnel: the state stays Connected, the toggle is checked
        // again, and vpn_connected is still tracked only once.
        clickDialogButton("dialog_disconnect", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(component.getClientUseCase().getState() instanceof VpnState.Connected);
        assertTrue(((ToggleButton) activity.findViewById(R.id.btn_connect)).isChecked());
        // Declining reconnects a client still connected: no new connection is reported.
        assertEquals(1, Collections.frequency(tracked(), "event app/vpn_connected"));

        click(R.id.btn_connect);
        // The positive button disconnects. The state changes later, so the test waits before it
        // checks the colour and the location button.
        clickDialogButton("dialog_disconnect", DialogInterface.BUTTON_POSITIVE);
        await(() -> component.getClientUseCase().getState() instanceof VpnState.Disconnected);
        assertEquals(app.getResources().getColor(R.color.main_toolbar_off), toolbarColor());
        assertTrue(activity.findViewById(R.id.btn_location).isEnabled());
        assertTrue(tracked().contains("event app/vpn_disconnected"));
        assertTrue(tracked().contains("event app/ad_mob_interstitial_opened"));
    }

    @Test
    public void eachErrorHasItsLine() throws Exception {
        launch();
        // With no location, toggle fails at once with its message and leaves the toggle unchecked,
        // so no wait is needed.
        component.getApplicationUseCase().setLocation(null);
        toggle();
        assertEquals(app.getString(R.string.error_location_not_selected), text(R.id.tv_error));
        assertFalse(((ToggleButton) activity.findViewById(R.id.btn_connect)).isChecked());

        // A location with a host outside the configured ones. Once the network is back, the
        // connect ends with the server-not-available text, which arrives later, so the test polls
        // for it.
        component.getApplicationUseCase().setLocation(new Location("Nowhere", new String[]{"nowhere.app-host.example"}));
        final ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network makes toggle show the no-network text; the saved info is restored
        // before the next attempt.
        shadowOf(manager).setActiveNetworkInfo(null);
        toggle();
        assertEquals(app.getString(R.string.error_no_network), text(R.id.tv_error));

        shadowOf(manager).setActiveNetworkInfo(network);
        toggle();
        await(() -> app.getString(R.string.error_server_not_available).equals(text(R.id.tv_error)));
        assertEquals(app.getResources().getColor(R.color.main_toolbar_off), toolbarColor());
    }
}
