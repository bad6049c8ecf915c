package com.selrorex.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The version of the services' API a repository speaks; inherited, so a subclass speaks its base's
 * version unless it declares its own.
 */
@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiVersion {
    /**
     * Version 4 applies when the annotation is present without a value.
     */
    int value() default 4;
}
