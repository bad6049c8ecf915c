package com.selrorex.app.view;

import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.selrorex.app.VpnApplication;
import com.selrorex.app.di.component.ApplicationComponent;

/**
 * Dialogs shown and dismissed by tag; showing a tag already shown does nothing.
 */
public class BaseDialog extends DialogFragment {

    /**
     * Any fragment already holding the tag blocks a second copy. clazz needs a public no-argument
     * constructor, and reflection failures come back wrapped in RuntimeException.
     */
    public static void show(@NonNull FragmentManager manager, @NonNull String tag, @NonNull Class<? extends BaseDialog> clazz) {
        if (manager.findFragmentByTag(tag) == null) {
            try {
                // Added at once, so a dismiss right after finds it.
                manager.beginTransaction().add(clazz.newInstance(), tag).commitNowAllowingStateLoss();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Does nothing when no fragment has the tag or it is not a DialogFragment. Allows state loss,
     * so it can run after state is saved.
     */
    public static void dismiss(@NonNull FragmentManager manager, @NonNull String tag) {
        final Fragment dialog = manager.findFragmentByTag(tag);
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    /**
     * Needs the dialog attached to its activity.
     */
    @NonNull
    protected final ApplicationComponent getApplicationComponent() {
        // Throws ClassCastException unless the application is a VpnApplication.
        return ((VpnApplication) getActivity().getApplication()).getApplicationComponent();
    }
}
