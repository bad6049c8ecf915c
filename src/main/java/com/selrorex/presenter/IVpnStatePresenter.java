package com.selrorex.presenter;

import com.android.support.mvp.IPresenter;
import com.selrorex.view.IVpnStateView;

/**
 * Shared by every screen that shows the VPN state; several of them attach at once.
 */
public interface IVpnStatePresenter extends IPresenter<IVpnStateView> {
}
