/*
 * Shows the ad as an AlertDialog in a system alert window, filled with the title, message, call to
 * action and link that subclasses supply. The dialog is built once in the constructor and reused.
 * show sets the title and message and displays the dialog if it is hidden, and onShow then
 * relabels the positive button and reports onAdOpened. The positive button opens the link and
 * reports a click; the negative button or cancelling reports a close.
 */
package com.ads;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;

public abstract class BaseSystemDialogAd<T> extends BaseAd<T> implements DialogInterface.OnShowListener,
        DialogInterface.OnCancelListener, DialogInterface.OnClickListener, ISystemDialogAd {

    /**
     * Default button labels. onShow replaces the positive label with the call to action when one
     * is given.
     */
    private final String TEXT_BUTTON_POSITIVE = "ok";
    private final String TEXT_BUTTON_NEGATIVE = "cancel";

    @Nullable
    protected IAd.Listener<ISystemDialogAd> listener;

    protected final Context context;
    protected final AlertDialog dialog;

    public BaseSystemDialogAd(@NonNull Context context, @NonNull T ad, @NonNull AdInfo info) {
        super(ad, info);

        this.context = context;

        // Cancelable, so back or an outside touch reaches onCancel. This object handles both
        // button clicks.
        dialog = new AlertDialog.Builder(context, R.style.Theme_DialogAd).setCancelable(true)
                .setPositiveButton(TEXT_BUTTON_POSITIVE, this).setNegativeButton(TEXT_BUTTON_NEGATIVE, this).create();
        dialog.setOnShowListener(this);
        dialog.setOnCancelListener(this);
        // Set before the first show so the dialog opens as a system alert window rather than in
        // the context's own window.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    @Override
    public final void setListener(@Nullable IAd.Listener<ISystemDialogAd> listener) {
        this.listener = listener;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        final CharSequence callToAction = getCallToAction();
        // The button is looked up in onShow because the dialog's views exist by then.
        final Button button = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // A null or empty call to action falls back to "ok".
        button.setText(TextUtils.isEmpty(callToAction) ? TEXT_BUTTON_POSITIVE : callToAction);

        if (listener != null)
            listener.onAdOpened(this);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (listener != null)
            listener.onAdClosed(this);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With no listener, a click only dismisses the dialog (AlertDialog's own behavior): the
        // link is not opened either.
        if (listener == null)
            return;

        if (DialogInterface.BUTTON_POSITIVE == which) {
            final CharSequence url = getUrl();
            // If the link is empty, nothing opens and no click is reported.
            if (!TextUtils.isEmpty(url)) {
                openInBrowser(context, url.toString());
                listener.onAdClicked(this);
            }
        } else if (DialogInterface.BUTTON_NEGATIVE == which) {
            listener.onAdClosed(this);
        }
    }

    @Override
    public void show() {
        if (!dialog.isShowing()) {
            // Title and message are read again from the subclass on each show.
            dialog.setTitle(getTitle());
            dialog.setMessage(getMessage());
            dialog.show();
        }
    }

    @Override
    public void close() {
        if (dialog.isShowing()) {
            // dismiss does not call onCancel, so closing from code reports no onAdClosed.
            dialog.dismiss();
        }
    }

    @Nullable
    protected abstract CharSequence getTitle();

    @Nullable
    protected abstract CharSequence getMessage();

    @Nullable
    protected abstract CharSequence getCallToAction();

    @Nullable
    protected abstract CharSequence getUrl();
}
