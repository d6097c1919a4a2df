/*
 * Adds nothing to BaseResponseModel; it only gives that response a distinct type.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class WebDetailModel extends BaseResponseModel {
}
