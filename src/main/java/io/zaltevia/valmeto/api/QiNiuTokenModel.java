/*
 * Declares no members beyond what BaseResponseModel already provides.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class QiNiuTokenModel extends BaseResponseModel {
}
