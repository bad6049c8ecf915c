/*
 * Free main screen presenter contract: open premium, and renew or remove the session timer.
 */
package com.selrorex.presenter;

import com.selrorex.view.IMainFreeView;

public interface IMainFreePresenter extends IMainTypePresenter<IMainFreeView> {

    void premiumAccount();

    void resetTimer();

    void removeTimer();
}
