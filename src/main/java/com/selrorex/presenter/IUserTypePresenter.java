/*
 * Presenter for views that show the user type; it declares no actions of its own.
 */
package com.selrorex.presenter;

import com.android.support.mvp.IPresenter;
import com.selrorex.view.IUserTypeView;

public interface IUserTypePresenter extends IPresenter<IUserTypeView> {
}
