package com.selrorex.model.client;

import com.android.lib_vpn.VpnState;

/**
 * The session timer ran out; carries how long the session was.
 */
public final class SessionEndedError extends VpnState.Error {

    /**
     * Fixed at construction, so one error always reports the same duration.
     */
    private final long duration;

    public SessionEndedError(long duration) {
        this.duration = duration;
    }

    /**
     * In milliseconds.
     */
    public long getDuration() {
        return duration;
    }
}
