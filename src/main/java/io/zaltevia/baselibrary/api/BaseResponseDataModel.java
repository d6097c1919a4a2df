package io.zaltevia.baselibrary.api;

/**
 * The data-carrying response under the older package.
 */
public class BaseResponseDataModel<T> extends io.zaltevia.baselibrary.http.bean.BaseResponseDataModel<T> {
}
