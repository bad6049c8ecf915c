package com.selrorex.presenter;

import com.android.support.mvp.IPresenter;
import com.selrorex.view.IMainTypeView;

/**
 * The main screen's actions, shared by every user type.
 */
public interface IMainTypePresenter<V extends IMainTypeView> extends IPresenter<V> {

    /**
     * V narrows the view to one user type's main screen.
     */
    void connect();

    void disconnect();

    void share();

    void whatIsMyIp();

    void encourageUs();
}
