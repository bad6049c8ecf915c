/*
 * Timer removal presenter for the referral route, bound to its own referrer view type.
 */
package com.selrorex.presenter;

import com.selrorex.view.IRemoveTimerReferrerView;

public interface IRemoveTimerReferrerPresenter extends IRemoveTimerPresenter<IRemoveTimerReferrerView> {

    /**
     * Shares the referrer code.
     */
    void share();
}
