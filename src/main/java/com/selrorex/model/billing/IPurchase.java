/*
 * Describes one purchase: product id, order id, payload, token and whether it is purchased.
 */
package com.selrorex.model.billing;

public interface IPurchase {
    String getId();

    String getOrderId();

    String getPayload();

    String getToken();

    boolean isPurchased();
}
