/*
 * Opens settings from MainActivity, changes the free settings, and checks that they are stored and
 * used by the next connect. A second test checks that the boot-completed broadcast connects only
 * while connect on boot is on. Both tests finish the consent step by setting up and destroying the
 * VpnPrepareActivity from the last started intent. They then wait for Connected and read the
 * newest session the server recorded.
 */
package com.selrorex.app;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.lib_vpn.Protocol;
import com.android.lib_vpn.VpnPrepareActivity;
import com.android.lib_vpn.VpnState;
import com.selrorex.app.view.MainActivity;
import com.selrorex.app.view.SettingsActivity;
import com.selrorex.app.view.SettingsFreeFragment;
import com.selrorex.model.client.VpnClientType;
import com.selrorex.model.settings.ISettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Properties;

import services.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppSettingsTest extends AppTestCase {

    @Test
    public void settingsAreKeptAndAppliedToTheClient() throws Exception {
        launch();
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        // The settings activity is built from the intent the menu click started; a free user gets
        // SettingsFreeFragment.
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("fragment_settings") instanceof SettingsFreeFragment);
        assertTrue(tracked().contains("event app/show_settings_view"));
        final CheckBox oneClick = (CheckBox) settings.findViewById(R.id.cb_one_click_connect);
        // The defaults are one-click connect off and connect on boot on.
        assertFalse(oneClick.isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.cb_connect_on_boot)).isChecked());
        oneClick.performClick();
        settings.findViewById(R.id.cb_split_tunneling).performClick();
        final RadioGroup types = (RadioGroup) settings.findViewById(R.id.rg_vpn_client_types);
        // Child 1 of the client-type group is IPSEC, and child 1 of the protocol group gives TCP,
        // as the stored settings below show.
        assertEquals("IPSEC", ((RadioButton) types.getChildAt(1)).getText().toString());
        types.getChildAt(1).performClick();
        ((RadioGroup) settings.findViewById(R.id.rg_protocols)).getChildAt(1).performClick();
        // Idles the looper so the clicks are saved before the settings are read.
        ShadowLooper.idleMainLooper();

        final ISettings kept = component.getSettingsUseCase().getSettings();
        assertEquals("true true IPSEC TCP true", kept.isOneClickConnect() + " " + kept.isConnectOnBoot() + " "
                + kept.getVpnClientType() + " " + kept.getProtocol() + " " + kept.isSplitTunneling());

        // One-click connect: the app connects as it is launched.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // A new MainActivity with ACTION_MAIN acts as a relaunch, and with one-click on it starts
        // VpnPrepareActivity by itself; setting that up and destroying it completes the consent
        // step.
        Robolectric.buildActivity(VpnPrepareActivity.class, shadowOf(app).getNextStartedActivity()).setup().destroy();
        awaitState(VpnState.Connected.class);
        // Split tunneling arrives as true from the checkbox, and profile is null because IPsec
        // sends no profile.
        final List<Properties> sessions = StandIns.getVpnServer().getSessions();
        final Properties session = sessions.get(sessions.size() - 1);
        // IPsec runs over UDP whatever the protocol chosen for OpenVPN.
        assertEquals("udp 1195 true null", session.getProperty("protocol") + " " + session.getProperty("port") + " "
                + session.getProperty("split_tunneling") + " " + session.getProperty("profile"));
        // While connected the client choices are locked.
        assertFalse(types.getChildAt(0).isEnabled());
    }

    @Test
    public void connectsOnBootWhenAsked() throws Exception {
        launch();
        // Choosing OpenVPN over TCP makes the boot connect recognisable in the session by its tcp
        // protocol and port.
        component.getSettingsUseCase().setVpnClientType(VpnClientType.OPEN_VPN, true);
        component.getSettingsUseCase().setProtocol(Protocol.TCP, true);
        // Because connect on boot is on by default, the broadcast must start VpnPrepareActivity.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        Robolectric.buildActivity(VpnPrepareActivity.class, shadowOf(app).getNextStartedActivity()).setup().destroy();
        awaitState(VpnState.Connected.class);
        final List<Properties> sessions = StandIns.getVpnServer().getSessions();
        assertEquals("tcp 591", sessions.get(sessions.size() - 1).getProperty("protocol") + " " + sessions.get(sessions.size() - 1).getProperty("port"));

        // After connect on boot is turned off and the client disconnected, the same broadcast must
        // start no activity.
        component.getSettingsUseCase().setConnectOnBoot(false, true);
        component.getClientUseCase().disconnect(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
