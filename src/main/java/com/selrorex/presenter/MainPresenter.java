package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.SinglePresenter;
import com.selrorex.view.IMainView;

/**
 * The main screen's presenter: hands its view to the VPN-state and user-type presenters.
 */
public final class MainPresenter extends SinglePresenter<IMainView> implements IMainPresenter {

    private final IVpnStatePresenter vpnStatePresenter;
    private final IUserTypePresenter userTypePresenter;

    public MainPresenter(@NonNull IVpnStatePresenter vpnStatePresenter, @NonNull IUserTypePresenter userTypePresenter) {
        this.vpnStatePresenter = vpnStatePresenter;
        this.userTypePresenter = userTypePresenter;
    }

    @Override
    protected void onViewAttached(@NonNull IMainView view) {
        super.onViewAttached(view);
        vpnStatePresenter.attachView(view);
        userTypePresenter.attachView(view);
    }

    @Override
    protected void onViewDetached(@NonNull IMainView view) {
        super.onViewDetached(view);
        vpnStatePresenter.detachView(view);
        userTypePresenter.detachView(view);
    }
}
