package com.selrorex.model.config;

/**
 * The wifi alert's part of the config.
 */
public final class WifiAlertConfig {
}
