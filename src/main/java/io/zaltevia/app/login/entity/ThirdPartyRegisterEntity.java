/*
 * Request body for completing a third-party sign-up, posted by LoginApi.registerByThird. It pairs
 * the phone side (mobile, verification code, carrier, token) with the OAuth side (provider,
 * accessToken, openid, unionId, authCode) and two location strings. All fields start null and
 * every setter stores its input as given.
 */
package io.zaltevia.app.login.entity;

/**
 * 注册请求Entity
 */
public class ThirdPartyRegisterEntity {

    private String channel;
    private String mobile;
    /**
     * Capitalised field reached only through setCode and getCode.
     */
    private String VerificationCode;
    private String provider;
    /**
     * accessToken, openid, unionId and provider have the same names as the fields of IxreNixEntity
     * and the arguments of ILoginJumpProvider.jumpThirdPartyRegisterActivity.
     */
    private String accessToken;
    private String openid;
    private String unionId;
    private String authCode;
    private String carrier;
    /**
     * Separate from accessToken: this one is set through setToken, the OAuth token through
     * setAccessToken.
     */
    private String token;
    private String latitudeLongitude;
    /**
     * Named position here, whereas the login request entities call it positioning.
     */
    private String position;

    public void  setChannel(String channel){
        this.channel = channel;
    }

    public  String  getChannel(){
        return channel;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public  String getMobile(){
        return mobile;
    }

    public void setCode(String verificationCode) {
        this.VerificationCode = verificationCode;
    }

    public  String getCode(){
        return  VerificationCode;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public  String getProvider(){
        return provider;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public  String getAccessToken(){
        return accessToken;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public  String getUnionId(){
        return unionId;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public  String getAuthCode(){
        return authCode;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public  String getCarrier(){
        return carrier;
    }


    public void setToken(String token) {
        this.token = token;
    }

    public  String getToken(){
        return token;
    }

    public void setLatitudeLongitude(String latitudeLongitude) {
        this.latitudeLongitude = latitudeLongitude;
    }

    public  String getLatitudeLongitude(){
        return  latitudeLongitude;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public  String getPosition(){
        return position;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public  String getOpenid(){
        return  openid;
    }
}
