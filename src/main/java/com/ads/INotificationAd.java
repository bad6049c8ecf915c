package com.ads;

import android.support.annotation.Nullable;

/**
 * Notification ad: the IAd lifecycle with a listener typed to notifications.
 */
public interface INotificationAd extends IAd {

    void setListener(@Nullable Listener<INotificationAd> listener);
}
