/*
 * Event name constants for analytics: ad opened and clicked, billing unsupported, subscription and
 * remove-timer purchases and refunds, and the wifi alert shown or clicked.
 */
package com.selrorex.model.analytics;

public interface IAnalytics {
    String EVENT_AD_OPENED = "opened";
    String EVENT_AD_CLICKED = "clicked";
    String EVENT_BILLING_NOT_SUPPORTED = "billing_not_supported";
    String EVENT_BILLING_SUBSCRIPTION_PURCHASED = "billing_subscription_purchased";
    String EVENT_BILLING_SUBSCRIPTION_REFUNDED = "billing_subscription_refunded";
    String EVENT_BILLING_REMOVE_TIMER_PURCHASED = "billing_remove_timer_purchased";
    String EVENT_BILLING_REMOVE_TIMER_REFUNDED = "billing_remove_timer_refunded";
    String EVENT_WIFI_ALERT_SHOW = "wifi_alert_show";
    String EVENT_WIFI_ALERT_CLICKED = "wifi_alert_clicked";
}
