/*
 * Runtime class marker, inherited by subclasses, that names which Config subclass a repository
 * serializes; it is Config itself when no value is given.
 */
package com.selrorex.model.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigClass {
    Class<? extends Config> value() default Config.class;
}
