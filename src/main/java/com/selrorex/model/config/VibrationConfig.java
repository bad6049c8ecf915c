package com.selrorex.model.config;

/**
 * The vibration's part of the preferences.
 */
public final class VibrationConfig {
}
