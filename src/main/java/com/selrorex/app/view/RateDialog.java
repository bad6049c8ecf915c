/*
 * Alert dialog whose two buttons both route to onClick, which logs the choice as an event and
 * stores it through the application use case; the positive branch then starts a view intent for
 * the market URI of this package.
 */
package com.selrorex.app.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.selrorex.app.R;
import com.selrorex.app.di.component.ApplicationComponent;
import com.selrorex.model.application.Rate;
import com.selrorex.model.events.IEvent;
import com.selrorex.view.IRateView;

/**
 * Asks the user to rate the app: yes opens its store page and unlocks every location, later asks
 * again another time.
 */
public final class RateDialog extends BaseDialog implements IRateView, DialogInterface.OnClickListener {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_yes, this)
                .setNegativeButton(R.string.rate_later, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Fetched before branching because both branches log and store the choice; the dialog must
        // still be attached.
        final ApplicationComponent component = getApplicationComponent();
        // Any button other than the positive one, which here can only be the negative one, counts
        // as later.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            component.getEventsUseCase().event(IEvent.Name.RATE_YES_SELECTED);
            component.getApplicationUseCase().setRate(Rate.YES);
            // Runs after the event and the rate are stored, so both are kept even if opening the
            // store page fails.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
        } else {
            component.getEventsUseCase().event(IEvent.Name.RATE_LATER_SELECTED);
            component.getApplicationUseCase().setRate(Rate.LATER);
        }
    }
}
