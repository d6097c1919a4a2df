package io.zaltevia.baselibrary.api;

/**
 * The list response under the older package.
 */
public class BaseJavaResponseArrayModel<T> extends io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel<T> {
}
