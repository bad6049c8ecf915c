package com.selrorex.model.user;

/**
 * The user's session timer at the user service, and the referrer code that removes it.
 */
public interface IUserTimer {
    boolean isEnabled();

    /**
     * May be null when the answer lacks it.
     */
    String getReferrer();
}
