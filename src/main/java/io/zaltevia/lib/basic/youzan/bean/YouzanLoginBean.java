/*
 * The login response envelope, whose data field holds the Youzan credentials that the transition
 * screen serialises.
 */
package io.zaltevia.lib.basic.youzan.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class YouzanLoginBean extends BaseResponseModel {
    private YouzanLoginInfoBean data;

    public YouzanLoginInfoBean getData() {
        return data;
    }

    public void setData(YouzanLoginInfoBean data) {
        this.data = data;
    }
}
