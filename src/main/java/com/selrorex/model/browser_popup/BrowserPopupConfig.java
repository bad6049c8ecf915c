/*
 * A browser popup config implementation that holds no fields or behaviour.
 */
package com.selrorex.model.browser_popup;

public final class BrowserPopupConfig implements IBrowserPopupConfig {
}
