/*
 * The user's account tiers. The static checks compare by identity and return false for null
 * instead of throwing.
 */
package com.selrorex.model.user;

import android.support.annotation.Nullable;

public enum UserType {
    FREE,
    TRIAL,
    PREMIUM;

    public static boolean isFree(@Nullable UserType type) {
        return FREE == type;
    }

    public static boolean isTrial(@Nullable UserType type) {
        return TRIAL == type;
    }

    public static boolean isPremium(@Nullable UserType type) {
        return PREMIUM == type;
    }
}
