package com.selrorex.model.browser_popup;

/**
 * The browser popup's part of the config.
 */
public interface IBrowserPopupConfig {
}
