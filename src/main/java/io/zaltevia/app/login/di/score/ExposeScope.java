/*
 * Defines a javax.inject scope annotation, kept at runtime and documented, for marking scoped
 * bindings.
 */
package io.zaltevia.app.login.di.score;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ExposeScope {
}
