/*
 * Request body for verification-code login, posted by LoginApi.requestVerificationCodeLogin. It
 * carries the same area code, channel, location, mobile and source fields as PwdLoginReqEntity,
 * with the code taking the place of the password, SMS token and geetest_ values. Setters store
 * input unchecked, so unset fields stay null.
 */
package io.zaltevia.app.login.entity;

/**
 * 验证码登录请求Entity
 */
public class VerityCodeLoginReqEntity {

    private String areaCode;
    private String channel;
    private String latitudeLongitude;
    private String mobile;
    private String positioning;
    private String source;
    /**
     * LoginApi.loginByCode sends a code under the same name as a form field instead of inside this
     * JSON body.
     */
    private String verificationCode;

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setLatitudeLongitude(String latitudeLongitude) {
        this.latitudeLongitude = latitudeLongitude;
    }

    public String getLatitudeLongitude() {
        return latitudeLongitude;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setPositioning(String positioning) {
        this.positioning = positioning;
    }

    public String getPositioning() {
        return positioning;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getVerificationCode() {
        return verificationCode;
    }
}
