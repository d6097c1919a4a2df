/*
 * Read-only holder of the four fields of a WeChat contract order. The field names keep their
 * snake_case form, and the class has no setters.
 */
package io.zaltevia.lib.basic.pay.model;

/**
 * WeChat contract (subscription) order: the fields the pre-entrust page needs.
 */
public class WxSubscribeOrderModel {

    private String appid;
    private String nonce_str;
    private String sign;
    private String pre_entrustweb_id;

    public String getAppid() {
        return appid;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getSign() {
        return sign;
    }

    public String getPre_entrustweb_id() {
        return pre_entrustweb_id;
    }
}
