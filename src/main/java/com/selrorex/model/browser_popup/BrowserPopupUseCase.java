/*
 * A browser popup use case implementation that holds no fields or behaviour.
 */
package com.selrorex.model.browser_popup;

public final class BrowserPopupUseCase implements IBrowserPopupUseCase {
}
