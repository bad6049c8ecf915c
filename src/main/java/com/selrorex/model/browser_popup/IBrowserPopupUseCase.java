package com.selrorex.model.browser_popup;

/**
 * The browser popup, handed to the application with the other use cases.
 */
public interface IBrowserPopupUseCase {
}
