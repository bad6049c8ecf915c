/*
 * Main screen presenter for premium users; it adds nothing to the shared actions.
 */
package com.selrorex.presenter;

import com.selrorex.view.IMainPremiumView;

public interface IMainPremiumPresenter extends IMainTypePresenter<IMainPremiumView> {
}
