/*
 * Waits on the app's dependency graph until the user use case holds a user with a username, then
 * builds MainActivity from a MAIN intent. It waits again until the location button no longer shows
 * the select-location text. It then reads the main fragment, toolbar, location, connect toggle,
 * session timer, error line and banner views and prints what each shows.
 */
package com.selrorex.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selrorex.app.di.component.ApplicationComponent;
import com.selrorex.app.view.MainActivity;
import com.selrorex.model.Await;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import services.StandIns;

/**
 * Starts the app in Robolectric, its host here, with the stand-ins running on this machine, opens
 * the launcher activity once the user has come, and prints, once the config has come too, which
 * main screen shows (the fragment of the user's type) and what it holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    @Test
    public void run() throws InterruptedException {
        final ApplicationComponent component = ((VpnApplication) RuntimeEnvironment.getApplication()).getApplicationComponent();
        // The activity is built only after this wait, so it starts with a known user.
        Await.until(() -> component.getUserUseCase().getUser().getUsername() != null);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        final TextView location = (TextView) activity.findViewById(R.id.btn_location);
        // The select-location text is replaced once a location arrives, so every lookup below
        // reads the screen after that.
        Await.until(() -> !location.getText().toString().equals(activity.getString(R.string.select_location)));

        final View timer = activity.findViewById(R.id.layout_session_timer);
        final TextView error = (TextView) activity.findViewById(R.id.tv_error);
        final View banner = activity.findViewById(R.id.banner_content);
        // Expects a fragment tagged fragment_main; findFragmentByTag returns null when there is
        // none.
        System.out.println("main screen:    " + activity.getSupportFragmentManager().findFragmentByTag("fragment_main").getClass().getSimpleName()
                + " (" + component.getUserUseCase().getUser().getType() + " user)");
        System.out.println("title:          " + ((TextView) activity.findViewById(R.id.toolbar_title)).getText());
        System.out.println("location:       " + location.getText());
        System.out.println("connect toggle: " + ((ToggleButton) activity.findViewById(R.id.btn_connect)).getText());
        // The timer layout may be absent from the fragment shown, so a null view counts as hidden.
        System.out.println("timer:          " + (timer != null && timer.getVisibility() == View.VISIBLE
                ? ((TextView) activity.findViewById(R.id.tv_session_timer)).getText() : "hidden until connected"));
        System.out.println("error line:     " + (error.getVisibility() == View.VISIBLE ? error.getText() : "none"));
        // instanceof is false for a null view, so a missing banner_content prints none.
        System.out.println("banner:         " + (banner instanceof android.view.ViewGroup && ((android.view.ViewGroup) banner).getChildCount() > 0
                ? "shown" : "none"));
    }
}
