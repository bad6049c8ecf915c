/*
 * Holds the two fields Gson fills from the timer answer; an absent field stays false or null.
 */
package com.selrorex.model.user;

/**
 * Read from the user service's answer.
 */
public final class UserTimer implements IUserTimer {
    private boolean enabled;
    private String referrer;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getReferrer() {
        return referrer;
    }
}
