package io.zaltevia.lib.basic.model;

/**
 * The data of a Java API answer that only reports a result of type T (for example whether an
 * address was deleted). Its callers read only the status of the enclosing response.
 */
public class SimpleResponseModel<T> {
}
