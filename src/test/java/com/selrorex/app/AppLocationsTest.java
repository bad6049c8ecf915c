/*
 * Checks how the location dialog grows. A free user starts with one location, the add-more button
 * asks for a rating, and after three presses three locations are listed. Picking one closes the
 * dialog, renames the location button and sends the next connect to that location's host.
 * Answering yes to the rating from the menu opens the store page and unlocks every location at
 * once.
 */
package com.selrorex.app;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import com.android.lib_vpn.VpnState;
import com.selrorex.model.application.Rate;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Properties;

import services.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppLocationsTest extends AppTestCase {

    /**
     * Both helpers reach into the dialog of the fragment tagged dialog_location, so that dialog
     * must be showing when they are called.
     */
    private ListView list() {
        return (ListView) ((DialogFragment) fragment("dialog_location")).getDialog().findViewById(R.id.lv_locations);
    }

    private void addMore() {
        ((DialogFragment) fragment("dialog_location")).getDialog().findViewById(R.id.btn_add_more_locations).performClick();
        // Runs the work the click posted before the next assertion.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void moreLocationsOpenAfterThreeClicksAndTheChoiceGoesToTheClient() throws Exception {
        launch();
        click(R.id.btn_location);
        assertEquals(1, list().getAdapter().getCount());
        // The first press shows the rate dialog and answering later is stored as Rate.LATER. Two
        // more presses are then needed before the list shows 3 locations.
        addMore();
        clickDialogButton("dialog_rate", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Rate.LATER, component.getApplicationUseCase().getRate());
        addMore();
        addMore();
        assertEquals(3, list().getAdapter().getCount());

        // Position 1 is Germany, and its host is where the next session is made.
        shadowOf(list()).performItemClick(1);
        ShadowLooper.idleMainLooper();
        assertNull(fragment("dialog_location"));
        assertEquals("Germany", text(R.id.btn_location));
        toggle();
        awaitState(VpnState.Connected.class);
        final List<Properties> sessions = StandIns.getVpnServer().getSessions();
        assertEquals("de1.vpn.app-host.example", sessions.get(sessions.size() - 1).getProperty("address"));
        assertTrue(tracked().contains("event app/location_selected"));
        assertTrue(tracked().contains("event app/rate_later_selected"));
    }

    @Test
    public void ratingYesUnlocksEveryLocationAndOpensTheStorePage() throws Exception {
        launch();
        shadowOf(activity).clickMenuItem(R.id.menu_encourage_us);
        clickDialogButton("dialog_rate", DialogInterface.BUTTON_POSITIVE);
        // Yes opens this package's store page, unlocks all 3 locations and turns off add-more, so
        // the button is hidden in the dialog.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(3, component.getApplicationUseCase().getLocations().length);
        assertFalse(component.getApplicationUseCase().isAddMoreLocations());

        click(R.id.btn_location);
        assertEquals(3, list().getAdapter().getCount());
        assertFalse(((DialogFragment) fragment("dialog_location")).getDialog().findViewById(R.id.btn_add_more_locations).isShown());
    }
}
