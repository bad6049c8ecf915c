/*
 * The free settings screen adds nothing to the shared settings calls.
 */
package com.selrorex.view;

public interface ISettingsFreeView extends ISettingsTypeView {
}
