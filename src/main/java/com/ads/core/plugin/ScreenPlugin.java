/*
 * Forwards screen-on and screen-off broadcasts as events, from onStart until onStop, naming each
 * one after the last dot-separated segment of the action in lower case.
 */
package com.ads.core.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ads.core.CorePlugin;

public final class ScreenPlugin extends CorePlugin {

    private final IntentFilter filter = new IntentFilter() {
        {
            addAction(Intent.ACTION_SCREEN_ON);
            addAction(Intent.ACTION_SCREEN_OFF);
        }
    };
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // For example, "android.intent.action.SCREEN_OFF" becomes the event "screen_off".
            getCore().event(action.substring(action.lastIndexOf(".") + 1).toLowerCase());
        }
    };

    @Override
    protected void onStart() {
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        // The receiver is a final field, so the same instance registered in onStart is the one
        // removed here.
        getContext().unregisterReceiver(receiver);
    }
}
