package io.zaltevia.login.model;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * 极验发送验证码接口
 */

public class GeeSendMsgModel extends BaseResponseModel {
    //是否需要极验的中间页进行极验
    public boolean needGeetest;
    //发送短信验证码时带上的token
    public String smsToken;
}
