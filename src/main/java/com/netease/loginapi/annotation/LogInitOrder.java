/*
 * Class-level annotation, readable at runtime, whose int ranks when a log component starts
 * relative to the others.
 */
package com.netease.loginapi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The order in which a log component is started.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LogInitOrder {
    int order();
}
