/*
 * Hosts one settings fragment in a FrameLayout made in code, logs that settings was shown, and
 * picks the fragment by the current user's type.
 */
package com.selrorex.app.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.selrorex.app.R;
import com.selrorex.model.events.IEvent;
import com.selrorex.model.user.UserType;
import com.selrorex.view.ISettingsView;

/**
 * The settings screen, with the settings of the user's type.
 */
public final class SettingsActivity extends BaseActivity implements ISettingsView {
    private static final String TAG_FRAGMENT_SETTINGS = "fragment_settings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout content = new FrameLayout(this);
        // replaceFragment finds the container by this id.
        content.setId(R.id.content);
        setContentView(content);
        getApplicationComponent().getEventsUseCase().event(IEvent.Name.SHOW_SETTINGS_VIEW);

        final UserType type = getApplicationComponent().getUserUseCase().getUser().getType();
        // Premium is checked first, then trial; a type that matches neither gets the free
        // settings.
        final Class<? extends Fragment> fragment = UserType.isPremium(type) ? SettingsPremiumFragment.class
                : UserType.isTrial(type) ? SettingsTrialFragment.class : SettingsFreeFragment.class;
        replaceFragment(R.id.content, TAG_FRAGMENT_SETTINGS, fragment);
    }
}
