/*
 * Supplies the product ids for premium and timer-removal billing, both as full lists and as the
 * ids currently in use.
 */
package com.selrorex.model.billing;

public interface IBillingConfig {
    String[] getPremiumIds();

    String[] getRemoveTimerIds();

    String getActiveRemoveTimerId();

    String getActivePremiumRemoveTimerId();

    String getActivePremiumMonthlyId();

    String getActivePremiumYearlyId();

    String getActivePremiumTrialId();
}
