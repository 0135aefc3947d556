/*
 * Runtime-retained javax.inject scope annotation, ActivityScoped, with no members.
 */
package com.prisanex.wplibrary.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface ActivityScoped {
}
