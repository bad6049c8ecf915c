/*
 * Takes the store's install-referrer broadcast and passes the referrer string to the user use case
 * of the application's component. Other actions and a missing or empty referrer are dropped.
 */
package com.selrorex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Reports to the user service that this install came from another user's referrer code.
 */
public final class InstallReferrerReceiver extends BroadcastReceiver {

    static final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";
    static final String EXTRA_REFERRER = "referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra is read before the action is checked; TextUtils.isEmpty treats a null string
        // as empty, so a missing extra is dropped too.
        final String referrer = intent.getStringExtra(EXTRA_REFERRER);
        if (ACTION_INSTALL_REFERRER.equals(intent.getAction()) && !TextUtils.isEmpty(referrer)) {
            ((VpnApplication) context.getApplicationContext()).getApplicationComponent().getUserUseCase().installReferrer(referrer);
        }
    }
}
