package com.selrorex.app.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * One instance for the application's life.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerApp {
}
