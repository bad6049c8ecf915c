/*
 * Mutable holder of store product ids, filled through setters and read through IBillingConfig: one
 * active id each for remove-timer, monthly premium, yearly premium, premium with remove-timer and
 * premium trial, plus arrays of remove-timer ids and premium ids. Nothing is validated and every
 * field starts null until set. The arrays are stored and returned as the same objects, so later
 * changes to a passed array show through the getters.
 */
package com.selrorex.model.billing;

public final class BillingConfig implements IBillingConfig {

    private String activeRemoveTimerId;

    private String activePremiumMonthlyId;
    private String activePremiumYearlyId;

    private String activePremiumRemoveTimerId;

    private String activePremiumTrialId;

    /**
     * Array fields hold whatever the caller passed, including null or empty arrays, with no check
     * against the active ids.
     */
    private String[] removeTimerIds;

    private String[] premiumIds;

    @Override
    public String getActiveRemoveTimerId() {
        return activeRemoveTimerId;
    }

    @Override
    public String getActivePremiumMonthlyId() {
        return activePremiumMonthlyId;
    }

    @Override
    public String getActivePremiumYearlyId() {
        return activePremiumYearlyId;
    }

    @Override
    public String getActivePremiumRemoveTimerId() {
        return activePremiumRemoveTimerId;
    }

    @Override
    public String getActivePremiumTrialId() {
        return activePremiumTrialId;
    }

    @Override
    public String[] getRemoveTimerIds() {
        return removeTimerIds;
    }

    @Override
    public String[] getPremiumIds() {
        return premiumIds;
    }

    public void setActiveRemoveTimerId(String activeRemoveTimerId) {
        this.activeRemoveTimerId = activeRemoveTimerId;
    }

    public void setActivePremiumMonthlyId(String activePremiumMonthlyId) {
        this.activePremiumMonthlyId = activePremiumMonthlyId;
    }

    public void setActivePremiumYearlyId(String activePremiumYearlyId) {
        this.activePremiumYearlyId = activePremiumYearlyId;
    }

    public void setActivePremiumRemoveTimerId(String activePremiumRemoveTimerId) {
        this.activePremiumRemoveTimerId = activePremiumRemoveTimerId;
    }

    public void setActivePremiumTrialId(String activePremiumTrialId) {
        this.activePremiumTrialId = activePremiumTrialId;
    }

    public void setRemoveTimerIds(String[] removeTimerIds) {
        this.removeTimerIds = removeTimerIds;
    }

    public void setPremiumIds(String[] premiumIds) {
        this.premiumIds = premiumIds;
    }
}
