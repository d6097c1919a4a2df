/*
 * Stand-in for GrowingIO autotrack SDK (vds-android-agent 2.x): the marker that the SDK's
 * bytecode plug-in puts on methods it has instrumented. It changes nothing at run time.
 */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE})
public @interface Instrumented {
}
