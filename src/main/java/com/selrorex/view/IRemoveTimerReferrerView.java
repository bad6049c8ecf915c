package com.selrorex.view;

import android.support.annotation.NonNull;

/**
 * Removes the session timer by referral: shows the user's referrer code to share.
 */
public interface IRemoveTimerReferrerView extends IRemoveTimerView {

    /**
     * Called while the referrer code is not yet available.
     */
    void onShowLoading();

    void onShowReferrer(@NonNull String referrer);

    void close();
}
