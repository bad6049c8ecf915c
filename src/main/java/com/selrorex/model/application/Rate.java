package com.selrorex.model.application;

/**
 * The user's answer to the rate dialog: none yet, later, or yes.
 */
public enum Rate {
    /**
     * Stored by name, so renaming a constant makes reading older stored answers throw.
     */
    NONE,
    LATER,
    YES
}
