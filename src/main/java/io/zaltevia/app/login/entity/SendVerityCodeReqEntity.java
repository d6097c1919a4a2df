package io.zaltevia.app.login.entity;

/**
 * 发送短信验证码请求Entity: the body of LoginApi.getSendVerityCode. errorHint is the text the
 * screen shows when sending fails; it stays out of the request body.
 */
public class SendVerityCodeReqEntity {

    private String areaCode;
    private String mobile;
    private String token;
    private String seccode;
    private String validate;
    private String challenge;
    private String source;
    private transient String errorHint;

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSeccode(String seccode) {
        this.seccode = seccode;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    /** The verify code screen names the captcha results geetest_*: the same three values. */
    public void setGeetest_seccode(String seccode) {
        this.seccode = seccode;
    }

    public void setGeetest_validate(String validate) {
        this.validate = validate;
    }

    public void setGeetest_challenge(String challenge) {
        this.challenge = challenge;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getErrorHint() {
        return errorHint;
    }

    public void setErrorHint(String errorHint) {
        this.errorHint = errorHint;
    }
}
