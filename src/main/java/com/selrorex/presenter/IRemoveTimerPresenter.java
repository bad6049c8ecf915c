/*
 * Generic presenter contract for remove-timer views, exposing only a cancel action.
 */
package com.selrorex.presenter;

import com.android.support.mvp.IPresenter;
import com.selrorex.view.IRemoveTimerView;

public interface IRemoveTimerPresenter<V extends IRemoveTimerView> extends IPresenter<V> {

    void canceled();
}
