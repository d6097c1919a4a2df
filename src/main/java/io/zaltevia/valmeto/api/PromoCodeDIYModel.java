/*
 * Response carrying two message strings, msg and systemMsg, through plain getters and setters.
 * Unlike the getters in PromoCodeDataModel, neither one replaces null with an empty string.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class PromoCodeDIYModel extends BaseResponseModel {

    private String msg;
    private String systemMsg;

    public String getMsg() {
        return msg;
    }

    public String getSystemMsg() {
        return systemMsg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSystemMsg(String systemMsg) {
        this.systemMsg = systemMsg;
    }
}
