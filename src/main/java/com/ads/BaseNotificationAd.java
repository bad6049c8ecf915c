/*
 * Shows an ad as a status bar notification built from a logo, title, message and link that
 * subclasses supply, and turns taps and dismissals into listener callbacks. show registers a
 * broadcast receiver for two action strings, then posts the notification. The notification's
 * content and delete intents broadcast those actions, and show then reports onAdOpened. close
 * unregisters the receiver and cancels the notification, so the receiver stays registered on the
 * context from show until close.
 */
package com.ads;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

public abstract class BaseNotificationAd<T> extends BaseAd<T> implements INotificationAd {

    private static final String ACTION_CLICK_NOTIFICATION = "com.ads.action.CLICK_NOTIFICATION";
    private static final String ACTION_CLOSE_NOTIFICATION = "com.ads.action.CLOSE_NOTIFICATION";
    /**
     * Appended to the app's package: the signature permission, declared and held by the app, that
     * a sender of the two actions must hold, so only the app's own notification reaches the
     * receiver.
     */
    private static final String PERMISSION = ".permission.NOTIFICATION_AD";
    /**
     * One fixed notification id for every instance. A later show replaces an earlier notification
     * instead of adding a second one, and close cancels by this id.
     */
    private static final int ID = 101;

    /**
     * Used to register the receiver, post and cancel the notification, and open the browser.
     */
    @NonNull
    protected final Context context;

    @Nullable
    protected IAd.Listener<INotificationAd> listener;

    /**
     * A click opens the subclass's link and reports onAdClicked; a dismissal reports onAdClosed.
     * The receiver never unregisters itself; only close does that.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ACTION_CLICK_NOTIFICATION:
                    final CharSequence url = getUrl();
                    // A null or empty link makes a tap do nothing here: nothing opens and no click
                    // is reported.
                    if (!TextUtils.isEmpty(url)) {
                        openInBrowser(context, url.toString());

                        if (listener != null) {
                            listener.onAdClicked(BaseNotificationAd.this);
                        }
                    }
                    break;

                case ACTION_CLOSE_NOTIFICATION:
                    if (listener != null) {
                        listener.onAdClosed(BaseNotificationAd.this);
                    }
                    break;
            }
        }
    };

    public BaseNotificationAd(@NonNull Context context, @NonNull T ad, @NonNull AdInfo info) {
        super(ad, info);
        this.context = context;
    }

    @Override
    public final void setListener(@Nullable IAd.Listener<INotificationAd> listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CLICK_NOTIFICATION);
        intentFilter.addAction(ACTION_CLOSE_NOTIFICATION);
        // The permission argument limits which senders can deliver the two actions to this
        // receiver. The null Handler makes onReceive run on the main thread.
        context.registerReceiver(receiver, intentFilter, context.getPackageName() + PERMISSION, null);

        // setAutoCancel removes the notification when it is tapped. Both PendingIntents use
        // request code 0, but their intents have different actions, so they remain two separate
        // PendingIntents.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_sms_white_24dp)
                .setAutoCancel(true)
                .setLargeIcon(getLogo())
                .setContentTitle(getTitle())
                .setContentText(getMessage())
                .setContentIntent(PendingIntent.getBroadcast(context, 0, new Intent(ACTION_CLICK_NOTIFICATION), PendingIntent.FLAG_UPDATE_CURRENT))
                .setDeleteIntent(PendingIntent.getBroadcast(context, 0, new Intent(ACTION_CLOSE_NOTIFICATION), PendingIntent.FLAG_UPDATE_CURRENT));

        final Notification notification = builder.build();
        // Reusing ID replaces any notification this class posted earlier.
        NotificationManagerCompat.from(context).notify(ID, notification);

        if (listener != null) {
            listener.onAdOpened(this);
        }
    }

    @Override
    public void close() {
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered, for example when close runs before show or runs twice. The exception is
            // printed and cancelling still goes ahead.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // The receiver is already unregistered at this point, so close reports no onAdClosed.
        NotificationManagerCompat.from(context).cancel(ID);
    }

    /**
     * Subclasses supply these three; each is read once per show, and null values are passed to the
     * builder as they are.
     */
    @Nullable
    protected abstract Bitmap getLogo();

    @Nullable
    protected abstract CharSequence getTitle();

    @Nullable
    protected abstract CharSequence getMessage();

    /**
     * Read when the notification is tapped, not at show time, so a tap uses whatever link is
     * current then.
     */
    @Nullable
    protected abstract CharSequence getUrl();

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable that holds one. Otherwise it
     * draws into a new ARGB_8888 bitmap of the drawable's intrinsic size. If either side is zero
     * or negative, it uses 1x1 instead; a ColorDrawable, for example, reports -1 and yields a
     * one-pixel bitmap of its color.
     */
    @NonNull
    protected final Bitmap convertToBitmap(@NonNull Drawable drawable) {
        Bitmap bitmap;

        if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        final Canvas canvas = new Canvas(bitmap);
        // The bounds must cover the whole canvas before draw, or the drawable would paint using
        // whatever bounds it held before.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
