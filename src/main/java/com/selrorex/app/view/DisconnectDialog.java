/*
 * Confirmation dialog for ending the VPN session that can show a disconnect banner ad under its
 * title. Confirming calls disconnect(true) on the client use case. The cancel button, and
 * cancelling by back press or outside touch, call connect(true) instead. The banner view is
 * fetched once in onCreate and detached from its container in onDismiss, so the same view can be
 * added to a fresh container the next time.
 */
package com.selrorex.app.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selrorex.app.R;
import com.selrorex.app.di.component.ApplicationComponent;
import com.selrorex.model.ads.IBannerAdView;
import com.selrorex.utils.ResourceUtils;

public final class DisconnectDialog extends BaseDialog implements DialogInterface.OnClickListener {
    private IBannerAdView bannerAdView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        ApplicationComponent component = getApplicationComponent();
        // May be null, in which case the dialog is built without a custom view.
        this.bannerAdView = component.getAdsUseCase().getDisconnectBannerAdView();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(isCancelable());
        builder.setTitle(R.string.disconnect_alert_title);
        if (bannerAdView != null) {
            // Gives the banner a 16dp top gap and centres it horizontally inside a FrameLayout
            // created for each dialog.
            int margin16 = ResourceUtils.convertDpToPx(getResources(), 16);//16dp
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, margin16, 0, 0);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            bannerAdView.banner().setLayoutParams(params);

            FrameLayout container = new FrameLayout(getContext());
            container.addView(bannerAdView.banner());
            builder.setView(container);
        }
        builder.setPositiveButton(R.string.disconnect, this);
        builder.setNegativeButton(android.R.string.cancel, this);
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ApplicationComponent component = getApplicationComponent();
        component.getClientUseCase().connect(true);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Emptying the banner's parent frees the banner, since a view that still has a parent
        // cannot be added to another container.
        if (bannerAdView != null) {
            ((ViewGroup) bannerAdView.banner().getParent()).removeAllViews();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApplicationComponent component = getApplicationComponent();
        // Any button other than positive, meaning the cancel button, reconnects. Button clicks
        // dismiss rather than cancel, so onCancel does not run as well and connect is called once.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            component.getClientUseCase().disconnect(true);
        } else {
            component.getClientUseCase().connect(true);
        }
    }
}
