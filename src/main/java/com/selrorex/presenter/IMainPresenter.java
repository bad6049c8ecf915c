/*
 * Presenter bound to the main screen's view, with no actions of its own.
 */
package com.selrorex.presenter;

import com.android.support.mvp.IPresenter;
import com.selrorex.view.IMainView;

public interface IMainPresenter extends IPresenter<IMainView> {
}
