/*
 * Runs on the boot-completed broadcast and ignores every other action. When the connect-on-boot
 * setting is on, it asks the client use case of the application's component to connect. It casts
 * the application context to VpnApplication, whose onCreate builds that component.
 */
package com.selrorex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrorex.app.di.component.ApplicationComponent;

/**
 * Connects once the device has booted, when the user asked for it.
 */
public final class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            final ApplicationComponent component = ((VpnApplication) context.getApplicationContext()).getApplicationComponent();
            if (component.getSettingsUseCase().getSettings().isConnectOnBoot()) {
                component.getClientUseCase().connect(false);
            }
        }
    }
}
