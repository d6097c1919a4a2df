/*
 * Response whose only own field is a public, unchecked URL string.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class PromoCodeResponseModel extends BaseResponseModel {
    public String url;
}
