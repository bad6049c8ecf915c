/*
 * Settings presenter shared by every user type and typed by its view. It has one setter per
 * setting in ISettings, and each setter takes the value the user picked; none takes a notify flag.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.lib_vpn.Protocol;
import com.android.support.mvp.IPresenter;
import com.selrorex.model.client.VpnClientType;
import com.selrorex.view.ISettingsTypeView;

/**
 * What the user sets on a settings screen.
 */
public interface ISettingsTypePresenter<V extends ISettingsTypeView> extends IPresenter<V> {

    void setOneClickConnect(boolean value);

    void setConnectOnBoot(boolean value);

    void setVpnClientType(@NonNull VpnClientType vpnClientType);

    void setProtocol(@NonNull Protocol protocol);

    void setSplitTunneling(boolean value);
}
