package com.selrorex.app.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * One instance for a view component's life.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerView {
}
