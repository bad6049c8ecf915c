/*
 * Describes a billable product: id, currency code, price as a micros long, title, description and
 * type.
 */
package com.selrorex.model.billing;

public interface IProduct {
    String getId();

    String getCurrencyCode();

    long getPriceMicros();

    String getTitle();

    String getDescription();

    String getType();
}
