/*
 * Response that wraps one PromoCodeDataModel, reached through getData, together with a systemTime
 * value held as a long.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class PromoCodeIndexModel extends BaseResponseModel {

    private PromoCodeDataModel data;
    private long systemTime;

    public PromoCodeDataModel getData() {
        return data;
    }

    public void setData(PromoCodeDataModel data) {
        this.data = data;
    }

}
