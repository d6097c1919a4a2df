/*
 * Response model that carries the login details in its data field, on top of whatever
 * BaseResponseModel provides.
 */
package io.zaltevia.youzan.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class YouzanLoginBean extends BaseResponseModel {

    private YouzanLoginInfoBean data;

    public YouzanLoginInfoBean getData() {
        return data;
    }

    public void setData(YouzanLoginInfoBean data) {
        this.data = data;
    }
}
