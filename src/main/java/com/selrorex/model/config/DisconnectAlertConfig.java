package com.selrorex.model.config;

/**
 * Whether a free user is asked before a disconnect; asked unless the config says otherwise.
 */
public final class DisconnectAlertConfig {

    private final boolean enable;

    /**
     * Used when the config has no disconnect alert object, which keeps the alert on.
     */
    public DisconnectAlertConfig() {
        this(true);
    }

    public DisconnectAlertConfig(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
