/*
 * Settings for the VPN session timer: on or off, removal flow, duration, warning time and reset
 * limits.
 */
package com.selrorex.model.client;

public interface ITimerConfig {
    boolean isEnabled();

    RemoveTimerFlow getRemoveTimerFlow();

    long getDurationMillis();

    long getWarningMillis();

    long getResetIntervalMillis();

    int getResetMaxCount();
}
