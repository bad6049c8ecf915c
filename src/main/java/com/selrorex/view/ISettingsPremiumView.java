/*
 * The premium settings screen adds nothing to the shared settings calls.
 */
package com.selrorex.view;

public interface ISettingsPremiumView extends ISettingsTypeView {
}
