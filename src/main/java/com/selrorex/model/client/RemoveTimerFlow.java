package com.selrorex.model.client;

/**
 * How a free user removes the session timer: not at all, by referring others, by a purchase, or by
 * going premium.
 */
public enum RemoveTimerFlow {
    /**
     * Mapped by constant name, so renaming a constant breaks configs already written.
     */
    DISABLED,
    REFERRER,
    PURCHASE,
    PREMIUM
}
