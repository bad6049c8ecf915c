/*
 * The premium main screen adds nothing to the shared location and VPN state calls.
 */
package com.selrorex.view;

public interface IMainPremiumView extends IMainTypeView {
}
