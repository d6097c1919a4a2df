package io.zaltevia.baselibrary.api;

/**
 * The response envelope of the PHP API under its older package; the fields live in
 * {@link io.zaltevia.baselibrary.http.bean.BaseResponseModel}.
 */
public class BaseResponseModel extends io.zaltevia.baselibrary.http.bean.BaseResponseModel {
}
