/*
 * The trial settings screen adds nothing to the shared settings calls.
 */
package com.selrorex.view;

public interface ISettingsTrialView extends ISettingsTypeView {
}
