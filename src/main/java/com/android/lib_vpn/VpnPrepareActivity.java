/*
 * Gets the user's consent for the app to run as a VPN and reports the outcome to a callback.
 * prepare registers a PrepareReceiver for two actions and then launches this activity in a new
 * task. The activity asks VpnService.prepare for the system consent dialog, shows it if one is
 * needed, and when it finishes, onDestroy broadcasts the prepared or interrupted action. The
 * receiver turns that broadcast into a callback and then unregisters itself. resultAction starts
 * as interrupted and changes only on RESULT_OK, so every other ending is reported as an
 * interruption.
 */
package com.android.lib_vpn;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

public final class VpnPrepareActivity extends AppCompatActivity {

    /**
     * Lets onActivityResult pick out the result of the consent dialog.
     */
    private static final int REQUEST_CODE_VPN_PREPARE = 1;

    private String resultAction = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default outcome, used when the user dismisses the dialog or leaves the activity some
        // other way.
        resultAction = PrepareReceiver.ACTION_VPN_INTERRUPTED;
        // Recreated after a configuration change, the dialog it started is still open and its
        // result comes here.
        if (savedInstanceState != null) {
            return;
        }

        // Returns null when consent has already been granted, and otherwise an Intent for the
        // system consent dialog.
        Intent intent = VpnService.prepare(this);
        if (intent != null) {
            try {
                startActivityForResult(intent, REQUEST_CODE_VPN_PREPARE);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // Consent is already in place, so the activity finishes at once with a prepared
            // result.
            onVpnPrepareResult(RESULT_OK);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent from onDestroy, so exactly one result goes out however the activity ends; a
        // recreation for a configuration change is no end.
        if (!isChangingConfigurations()) {
            sendBroadcast(new Intent(resultAction));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_VPN_PREPARE == requestCode) {
            onVpnPrepareResult(resultCode);
        }
    }

    private void onVpnPrepareResult(int resultCode) {
        // Any other code, such as RESULT_CANCELED when the dialog is dismissed, keeps the
        // interrupted action.
        if (RESULT_OK == resultCode) {
            resultAction = PrepareReceiver.ACTION_VPN_PREPARED;
        }
        finish();
    }

    public static void prepare(@NonNull Context context,
                               @NonNull OnVpnPrepareCallback callback) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(PrepareReceiver.ACTION_VPN_PREPARED);
        filter.addAction(PrepareReceiver.ACTION_VPN_INTERRUPTED);
        // Registered before the activity starts, so the result broadcast cannot arrive before
        // anyone is listening.
        context.registerReceiver(new PrepareReceiver(callback), filter);

        Intent intent = new Intent(context, VpnPrepareActivity.class);
        // The caller's context need not be an Activity, and starting an activity from such a
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static final class PrepareReceiver extends BroadcastReceiver {

        /**
         * These strings are used both in the activity's broadcast and in prepare's filter, so the
         * two must match.
         */
        public static final String ACTION_VPN_PREPARED = "com.android.lib_vpn.ACTION_VPN_PREPARED";
        public static final String ACTION_VPN_INTERRUPTED = "com.android.lib_vpn.ACTION_VPN_INTERRUPTED";

        private final OnVpnPrepareCallback callback;

        public PrepareReceiver(@NonNull OnVpnPrepareCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_VPN_PREPARED.equals(action)) {
                callback.onVpnPrepared();
            } else if (ACTION_VPN_INTERRUPTED.equals(action)) {
                callback.onVpnInterrupted();
            }
            // Removed after the first result, so each prepare call produces at most one callback.
            context.unregisterReceiver(this);
        }
    }
}
