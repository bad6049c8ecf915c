/*
 * Main screen presenter for trial users, adding a single premium account action.
 */
package com.selrorex.presenter;

import com.selrorex.view.IMainTrialView;

public interface IMainTrialPresenter extends IMainTypePresenter<IMainTrialView> {

    void premiumAccount();
}
