package io.zaltevia.baselibrary.component;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a provider method that returns a class: the class that EmptyPluginProxy returns for it when
 * the module that implements the provider is absent.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SpecifyClassValue {
    Class<?> returnValue();
}
