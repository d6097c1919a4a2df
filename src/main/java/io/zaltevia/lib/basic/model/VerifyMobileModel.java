package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * @Title: VerifyMobileModel
 * @Package io.zaltevia.lib.basic.model
 */
public class VerifyMobileModel extends BaseResponseModel {
    /**
     * Defaults to false when the field is absent.
     */
    public boolean result;// true 如果已有账户存在，并退出绑定。 false，如果没有账号
}
