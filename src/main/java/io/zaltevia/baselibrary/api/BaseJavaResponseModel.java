package io.zaltevia.baselibrary.api;

/**
 * The response envelope of the Java API under its older package; the fields live in
 * {@link io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel}.
 */
public class BaseJavaResponseModel<T> extends io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel<T> {
}
