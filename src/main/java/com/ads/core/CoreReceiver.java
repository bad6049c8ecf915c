/*
 * Carries ad events and in-app controller events across the app by local broadcast. The static
 * send and on methods pack an id, an AdError or an AdInfo into an Intent with a fixed action. Once
 * register() has stored an Observer and subscribed to all five actions, a receiver instance
 * unpacks each broadcast and dispatches it to the matching Observer method. Because
 * LocalBroadcastManager is used, the events stay within this process.
 */
package com.ads.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.ads.AdError;
import com.ads.AdInfo;

final class CoreReceiver extends BroadcastReceiver {

    /**
     * Each action string pairs one sender below with one case in onReceive; the filter built in
     * register() must list every one of them, or their events are never delivered.
     */
    private static final String ACTION_IN_APP_CONTROLLER_REGISTER = "com.ads.core.action.IN_APP_CONTROLLER_REGISTER";
    private static final String ACTION_IN_APP_CONTROLLER_UNREGISTER = "com.ads.core.action.IN_APP_CONTROLLER_UNREGISTER";
    private static final String ACTION_AD_ERROR = "com.ads.core.action.AD_ERROR";
    private static final String ACTION_AD_OPENED = "com.ads.core.action.AD_OPENED";
    private static final String ACTION_AD_CLICKED = "com.ads.core.action.AD_CLICKED";

    /**
     * Extra keys must match between sender and receiver; error and info values are read back as
     * Parcelables.
     */
    private static final String EXTRA_IN_APP_CONTROLLER_ID = "in-app-controller-id";
    private static final String EXTRA_AD_ERROR = "ad-error";
    private static final String EXTRA_AD_INFO = "ad-info";

    /**
     * Set by register(); onReceive dereferences it, so broadcasts are only handled after
     * register() has run.
     */
    private Observer observer;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action outside the five cases is ignored.
        switch (intent.getAction()) {
            case ACTION_IN_APP_CONTROLLER_REGISTER:
                observer.onInAppControllerRegister(intent.getStringExtra(EXTRA_IN_APP_CONTROLLER_ID));
                break;
            case ACTION_IN_APP_CONTROLLER_UNREGISTER:
                observer.onInAppControllerUnregister(intent.getStringExtra(EXTRA_IN_APP_CONTROLLER_ID));
                break;
            case ACTION_AD_ERROR:
                observer.onAdError((AdError) intent.getParcelableExtra(EXTRA_AD_ERROR));
                break;
            case ACTION_AD_OPENED:
                observer.onAdOpened((AdInfo) intent.getParcelableExtra(EXTRA_AD_INFO));
                break;
            case ACTION_AD_CLICKED:
                observer.onAdClicked((AdInfo) intent.getParcelableExtra(EXTRA_AD_INFO));
                break;
        }
    }

    /**
     * The observer is stored before subscribing, so a broadcast arriving right after registration
     * already has somewhere to go.
     */
    public void register(@NonNull Context context, @NonNull Observer observer) {
        this.observer = observer;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_IN_APP_CONTROLLER_REGISTER);
        intentFilter.addAction(ACTION_IN_APP_CONTROLLER_UNREGISTER);
        intentFilter.addAction(ACTION_AD_ERROR);
        intentFilter.addAction(ACTION_AD_OPENED);
        intentFilter.addAction(ACTION_AD_CLICKED);
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
    }

    public void unregister(@NonNull Context context) {
        // After this call the stored observer receives no further events from this receiver.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    /**
     * Announces an in-app controller by its id; InAppController.register() calls this after
     * subscribing itself.
     */
    static void sendInAppControllerRegister(@NonNull Context context, @NonNull String inAppControllerId) {
        Intent intent = new Intent(ACTION_IN_APP_CONTROLLER_REGISTER);
        intent.putExtra(EXTRA_IN_APP_CONTROLLER_ID, inAppControllerId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    static void sendInAppControllerUnregister(@NonNull Context context, @NonNull String inAppControllerId) {
        Intent intent = new Intent(ACTION_IN_APP_CONTROLLER_UNREGISTER);
        intent.putExtra(EXTRA_IN_APP_CONTROLLER_ID, inAppControllerId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends the error as an extra under EXTRA_AD_ERROR; CoreAdListener calls this when an ad
     * fails.
     */
    static void onAdError(@NonNull Context context, @NonNull AdError error) {
        Intent intent = new Intent(ACTION_AD_ERROR);
        intent.putExtra(EXTRA_AD_ERROR, error);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    static void onAdOpened(@NonNull Context context, @NonNull AdInfo info) {
        Intent intent = new Intent(ACTION_AD_OPENED);
        intent.putExtra(EXTRA_AD_INFO, info);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    static void onAdClicked(@NonNull Context context, @NonNull AdInfo info) {
        Intent intent = new Intent(ACTION_AD_CLICKED);
        intent.putExtra(EXTRA_AD_INFO, info);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Receives the decoded broadcasts; register() takes one instance, and each action maps to
     * exactly one method.
     */
    public interface Observer {

        void onInAppControllerRegister(@NonNull String inAppControllerId);

        void onInAppControllerUnregister(@NonNull String inAppControllerId);

        void onAdError(@NonNull AdError error);

        void onAdOpened(@NonNull AdInfo info);

        void onAdClicked(@NonNull AdInfo info);

    }

}
