/*
 * Runtime-retained Dagger scope marking bindings shared within one login-activity component.
 */
package io.zaltevia.app.login.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ActivityLoginScope {
}
