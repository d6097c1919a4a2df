package io.zaltevia.lib.basic.base.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Description: 自定义Application Scope, 用于Dagger2管理Application生命周期
 */
@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface BaseAppScope {
}
