/*
 * Request body for password login, posted by LoginApi.requestPasswordLogin. Callers fill it
 * through setters before handing it to that call, and nothing is validated or defaulted, so every
 * field left unset stays null. Besides mobile and password it carries area code, channel, location
 * strings, source, an SMS token and three geetest_ values.
 */
package io.zaltevia.app.login.entity;

/**
 * 密码登录请求Entity
 */
public class PwdLoginReqEntity {

    /**
     * Kept apart from mobile; compare PhoneNumInfoEntity.getFullPhoneNum, which joins area code
     * and number into one string.
     */
    private String areaCode;
    private String channel;
    private String latitudeLongitude;
    private String mobile;
    private String password;
    private String positioning;
    private String source;
    /**
     * Exposed through setToken and getToken, whose names differ from the field.
     */
    private String smsToken;
    /**
     * The three geetest_ fields are reached only through setValidate, setSeccode and setChallenge
     * and the matching getters, which drop the prefix and the underscore.
     */
    private String geetest_validate;
    private String geetest_seccode;
    private String geetest_challenge;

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

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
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

    public void setToken(String smsToken) {
        this.smsToken = smsToken;
    }

    public String getToken() {
        return smsToken;
    }

    public void setValidate(String validate) {
        this.geetest_validate = validate;
    }

    public String getValidate() {
        return geetest_validate;
    }

    public void setSeccode(String seccode) {
        this.geetest_seccode = seccode;
    }

    public String getSeccode() {
        return geetest_seccode;
    }

    public void setChallenge(String challenge) {
        this.geetest_challenge = challenge;
    }

    public String getChallenge() {
        return geetest_challenge;
    }
}
