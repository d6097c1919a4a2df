/*
 * Response whose data field holds a nested promo count.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class PromoCountModel extends BaseResponseModel {
    public CoutModel data;

    /**
     * An inner, non-static class, so each instance is tied to an enclosing PromoCountModel.
     */
    public class CoutModel extends BaseResponseModel{
        public int promoCount;
    }
}
