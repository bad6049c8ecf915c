package com.ads;

import android.support.annotation.Nullable;

/**
 * System dialog ad: the IAd lifecycle with a listener typed to system dialogs.
 */
public interface ISystemDialogAd extends IAd {

    void setListener(@Nullable Listener<ISystemDialogAd> listener);
}
