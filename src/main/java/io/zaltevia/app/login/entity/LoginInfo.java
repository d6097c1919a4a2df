package io.zaltevia.app.login.entity;

/**
 * State of one login screen: which login kind is chosen, whether the extra validation step is
 * due, the location sent with the request and the count of failed password logins.
 */
public class LoginInfo {

    public boolean isVerityCodeLogin;

    public boolean isGotoLoginValidate;

    public String passWord;

    public String mPosition;

    public String mLatitudeLongitude;

    public int mLoginWithPwdErrorCount;
}
