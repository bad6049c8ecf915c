package com.selrorex.crypt;

import android.support.annotation.Nullable;

/**
 * The encoding of the config and user-service traffic, and of the stored config; null passes
 * through as null both ways.
 */
public interface ICrypt {

    /**
     * Returns null only for null text. The result is readable only by decrypt with the same key.
     */
    @Nullable
    String encrypt(@Nullable String text);

    /**
     * Throws when text is not something encrypt made with the same key.
     */
    @Nullable
    String decrypt(@Nullable String text);
}
