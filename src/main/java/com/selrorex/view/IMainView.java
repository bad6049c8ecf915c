package com.selrorex.view;

/**
 * The main screen: styled by the VPN state, holding the screen of the user's type.
 */
public interface IMainView extends IVpnStateView, IUserTypeView {
}
