/*
 * Gives fragments the application-wide injection component, reached through the hosting activity's
 * application.
 */
package com.selrorex.app.view;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.selrorex.app.VpnApplication;
import com.selrorex.app.di.component.ApplicationComponent;

public class BaseFragment extends Fragment {

    /**
     * Needs the fragment attached to its activity.
     */
    @NonNull
    protected final ApplicationComponent getApplicationComponent() {
        // Throws if getActivity is null or the application is not a VpnApplication.
        return ((VpnApplication) getActivity().getApplication()).getApplicationComponent();
    }
}
