/*
 * Modal progress dialog with a title and a spinner, which the user cannot close.
 */
package com.selrorex.app.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import com.selrorex.app.R;

/**
 * Shown while the VPN connects; the main screen dismisses it on the next state.
 */
public final class ConnectingDialog extends BaseDialog {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do nothing, so the dialog leaves only when code
        // dismisses it, as BaseDialog.dismiss does by tag.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.connecting)
                .setView(new ProgressBar(getContext()))
                .create();
    }
}
