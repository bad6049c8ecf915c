/*
 * Launches the main screen and checks the stored config, the title and location text, the main
 * fragment for each user type, the banner, the location count and the tracked screens and events.
 * A second test checks that the share and what-is-my-ip menu items start the expected intents and
 * are tracked.
 */
package com.selrorex.app;

import android.content.Intent;
import android.view.ViewGroup;

import com.selrorex.app.view.MainFreeFragment;
import com.selrorex.app.view.MainPremiumFragment;
import com.selrorex.app.view.MainTrialFragment;
import com.selrorex.crypt.AesCrypt;
import com.selrorex.model.user.UserType;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTestCase {

    @Test
    public void startShowsTheConfigAndTheScreenOfTheUsersType() throws Exception {
        launch();
        // The config is stored encrypted in the package's _config preferences: the stored text
        // lacks the location name, but decrypting it with VpnApplication.CRYPT_KEY shows it.
        final String stored = app.getSharedPreferences(app.getPackageName() + "_config", 0).getString("config", null);
        assertFalse(stored.contains("Netherlands"));
        assertTrue(new AesCrypt(VpnApplication.CRYPT_KEY).decrypt(stored).contains("Netherlands"));
        assertEquals("VPN CLIENT", text(R.id.toolbar_title));
        assertEquals("Netherlands", text(R.id.btn_location));
        assertTrue(fragment("fragment_main") instanceof MainFreeFragment);
        // A free user gets one banner child and a single location; setUserType swaps the main
        // fragment, and a premium user sees 3 locations.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner_content)).getChildCount());
        assertEquals(1, component.getApplicationUseCase().getLocations().length);

        setUserType(UserType.PREMIUM);
        assertTrue(fragment("fragment_main") instanceof MainPremiumFragment);
        assertEquals(3, component.getApplicationUseCase().getLocations().length);
        setUserType(UserType.TRIAL);
        assertTrue(fragment("fragment_main") instanceof MainTrialFragment);

        assertTrue(tracked().contains("event app/show_main_view"));
        assertTrue(tracked().contains("screen VpnFreeView (VpnFreeView)"));
        assertTrue(tracked().contains("event app/ad_mob_banner_opened"));
        assertTrue(tracked().contains("screen VpnTrialView (VpnTrialView)"));
    }

    @Test
    public void shareAndWhatIsMyIpOpenTheirPages() throws Exception {
        launch();
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        final Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT; its text must end with this
        // package's id.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));
        shadowOf(activity).clickMenuItem(R.id.menu_what_is_my_ip);
        assertEquals("http://whatismyip.li", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(tracked().contains("event app/share_clicked"));
        assertTrue(tracked().contains("event app/what_is_my_ip_clicked"));
    }
}
