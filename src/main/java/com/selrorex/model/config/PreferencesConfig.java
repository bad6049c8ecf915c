/*
 * An immutable bundle of four preference values, all fixed by the constructor and read back
 * through getters. PreferencesConfigMapper fills it and substitutes defaults for anything the JSON
 * lacks.
 */
package com.selrorex.model.config;

/**
 * The settings' defaults, and the vibration and disconnect alert settings.
 */
public final class PreferencesConfig {

    private final boolean oneClickConnect;
    private final boolean connectOnBoot;
    private final VibrationConfig vibrationConfig;
    private final DisconnectAlertConfig disconnectAlertConfig;

    /**
     * Takes the nested settings as given with no null check, so callers that want non-null getters
     * must pass objects, as the mapper does.
     */
    public PreferencesConfig(boolean oneClickConnect, boolean connectOnBoot, VibrationConfig vibrationConfig, DisconnectAlertConfig disconnectAlertConfig) {
        this.oneClickConnect = oneClickConnect;
        this.connectOnBoot = connectOnBoot;
        this.vibrationConfig = vibrationConfig;
        this.disconnectAlertConfig = disconnectAlertConfig;
    }

    public boolean isOneClickConnect() {
        return oneClickConnect;
    }

    public boolean isConnectOnBoot() {
        return connectOnBoot;
    }

    public VibrationConfig getVibrationConfig() {
        return vibrationConfig;
    }

    public DisconnectAlertConfig getDisconnectAlertConfig() {
        return disconnectAlertConfig;
    }
}
